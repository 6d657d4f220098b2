/*
 * Empty event; its type alone reports a change to the system message unread state.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

//系统消息红点
public class SystemMessageUnreadChangedEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SystemMessageUnreadChangedEvent() {
    }
}
