/*
 * Event that marks the booked-viewing list as updated, optionally for one conversation id.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 安排看房列表更新
 */

public class BookShowListUpdateEvent {
    /**
     * Stays an empty string, not null, when the no-argument constructor is used.
     */
    public String convId = "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BookShowListUpdateEvent() {

    }

    public BookShowListUpdateEvent(String convId) {
        this.convId = convId;
    }
}
