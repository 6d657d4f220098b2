/*
 * Holds a conversation id and a message id as public fields; the constructor sets both, and either
 * can be reassigned later.
 */
package com.torneza.im.sdk.chat;

import com.cydetec.nuwa.Hack;

public class MsgSentEvent {
    public String convID;
    public String msgID;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgSentEvent(String convID, String msgID) {
        this.convID = convID;
        this.msgID = msgID;
    }
}
