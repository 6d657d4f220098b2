/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.torneza.im.location.errors;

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
