/*
 * Fieldless event type; sending an instance is the whole message.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

//描述对业主进行push的动作
public class YeZhuDongTaiPushEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public YeZhuDongTaiPushEvent() {

    }
}
