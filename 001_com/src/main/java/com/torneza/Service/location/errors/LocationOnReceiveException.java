/*
 * Checked exception that carries only a detail message; callers must catch it or declare it.
 */
package com.torneza.Service.location.errors;

import com.cydetec.nuwa.Hack;

public class LocationOnReceiveException extends Exception {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LocationOnReceiveException(String detailMessage) {
        super(detailMessage);
    }
}
