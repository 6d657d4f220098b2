/*
 * Empty event; sending an instance is the whole signal, with nothing to read.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 描述给 房客圈发送 push
 */

public class FeedPushEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FeedPushEvent() {

    }
}
