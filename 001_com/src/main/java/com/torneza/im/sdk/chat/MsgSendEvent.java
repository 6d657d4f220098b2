/*
 * Event wrapping an AVIMMessageBean to be sent, with a flag that marks whether the send is a
 * resend.
 */
package com.torneza.im.sdk.chat;

import com.torneza.im.sdk.bean.AVIMMessageBean;
import com.cydetec.nuwa.Hack;

/**
 * @className MsgSendEvent
 * @des 发送消息事件
 */
public class MsgSendEvent {
    public AVIMMessageBean msg;
    public boolean mIsRend;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgSendEvent(AVIMMessageBean msg) {
        this.msg = msg;
        // The single-argument constructor marks the event as a first send rather than a resend.
        this.mIsRend = false;
    }

    public MsgSendEvent(AVIMMessageBean msg, boolean isRend) {
        this.msg = msg;
        this.mIsRend = isRend;
    }


    public boolean isResend() {
        return mIsRend;
    }
}
