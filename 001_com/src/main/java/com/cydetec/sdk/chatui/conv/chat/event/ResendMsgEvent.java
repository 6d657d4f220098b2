package com.cydetec.sdk.chatui.conv.chat.event;

import com.cydetec.sdk.im.db.wrapper.Msg;

/**
 * The user asked to send a failed message again.
 */
public class ResendMsgEvent {
    public final Msg msg;

    public ResendMsgEvent(Msg msg) {
        this.msg = msg;
    }
}
