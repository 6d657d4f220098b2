/*
 * Empty event with no fields; its type is the whole message.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 描述返回房源列表的 event
 */

public class HouseFollowUpBackEvent {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseFollowUpBackEvent() {

    }
}
