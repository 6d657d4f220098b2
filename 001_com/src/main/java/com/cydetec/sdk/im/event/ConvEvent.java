/*
 * Event type with no fields, so an instance carries no data.
 */
package com.cydetec.sdk.im.event;

import com.cydetec.nuwa.Hack;

public class ConvEvent {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConvEvent() {
    }
}
