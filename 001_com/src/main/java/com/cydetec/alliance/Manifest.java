/*
 * Holds the names of two custom permissions as constants in a nested permission class.
 */
package com.cydetec.alliance;

public final class Manifest {

    public static final class permission {
        public static final String im = "getui.permission.GetuiService.com.homelink.im";
        public static final String MIPUSH_RECEIVE = "com.torneza.im.permission.MIPUSH_RECEIVE";

    }
}
