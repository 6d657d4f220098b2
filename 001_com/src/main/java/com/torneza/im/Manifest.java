/*
 * Holds the custom permission name string for push message delivery.
 */
package com.torneza.im;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.torneza.im.permission.MIPUSH_RECEIVE";
    }
}
