/*
 * Holds an empty package-private class whose only code is a static block that never runs.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import com.cydetec.nuwa.Hack;

class OfficialAccountConfigManager$1 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
