/*
 * Empty class whose static block only references Hack and never runs.
 */
package com.torneza.im.util.SPCache;

import com.cydetec.nuwa.Hack;

class SPCacheUtil$1 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
