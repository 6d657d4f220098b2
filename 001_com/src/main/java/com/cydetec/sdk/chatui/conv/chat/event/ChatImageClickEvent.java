package com.cydetec.sdk.chatui.conv.chat.event;

import android.view.View;

import com.cydetec.sdk.im.db.wrapper.Msg;

/**
 * A picture (or picture set) message was tapped in the chat.
 */
public class ChatImageClickEvent {
    public final Msg msg;
    public final View clickedView;

    public ChatImageClickEvent(Msg msg, View clickedView) {
        this.msg = msg;
        this.clickedView = clickedView;
    }
}
