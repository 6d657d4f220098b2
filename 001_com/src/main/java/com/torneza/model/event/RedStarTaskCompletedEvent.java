/*
 * An event with no fields; receiving it is the signal.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

public class RedStarTaskCompletedEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RedStarTaskCompletedEvent() {
    }
}
