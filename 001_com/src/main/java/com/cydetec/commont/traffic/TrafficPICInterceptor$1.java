package com.cydetec.commont.traffic;

import com.cydetec.nuwa.Hack;

/**
 * Declares no members; its only content is the static block below.
 */
class TrafficPICInterceptor$1 {
    static {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
