package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.param.MsgStatus;

/**
 * Builds the messages one user sends: a new message of a conversation, from that user, waiting to
 * be sent (the server gives it its id and time when it is sent).
 */
public class MsgSendWrapper {
    private final String mUserId;

    public MsgSendWrapper(String userId) {
        mUserId = userId;
    }

    public Msg buildMsg(long convId, int msgType, String content) {
        long now = System.currentTimeMillis();
        return new Msg(null, 0L, now, convId, now, content, mUserId, msgType, 0L, null, 0L, MsgStatus.SEND_SENDING, 0);
    }
}
