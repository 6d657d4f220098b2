/*
 * Event type with no fields and only the implicit constructor.
 */
package com.cydetec.sdk.im.event;

import com.cydetec.nuwa.Hack;

public class MsgUnreadEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
