/*
 * Empty class whose only content is the same never-running static block as the other classes.
 */
package com.cydetec.commont.traffic;

import com.cydetec.nuwa.Hack;

class TrafficAPIInterceptor$1 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
