/*
 * Carries one AVIMMessageBean as an event payload; it is set once in the constructor and read
 * through getMsg.
 */
package com.torneza.im.sdk.chat;

import com.torneza.im.sdk.bean.AVIMMessageBean;
import com.cydetec.nuwa.Hack;

public class MsgEvent {
    private AVIMMessageBean msg;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgEvent(AVIMMessageBean msg) {
        this.msg = msg;
    }


    public AVIMMessageBean getMsg() {
        return msg;
    }
}
