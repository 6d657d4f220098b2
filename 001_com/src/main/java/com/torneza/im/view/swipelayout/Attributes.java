/*
 * Holds the Mode enum, which chooses whether one or several swipe items may be open at once.
 */
package com.torneza.im.view.swipelayout;

import com.cydetec.nuwa.Hack;

public class Attributes {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public enum Mode{
        Single,Multiple;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
