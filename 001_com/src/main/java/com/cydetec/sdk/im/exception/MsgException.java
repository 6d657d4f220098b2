package com.cydetec.sdk.im.exception;

import com.cydetec.sdk.im.db.wrapper.Msg;

/**
 * A message that could not be sent, with the cause.
 */
public class MsgException extends IMException {
    private final Msg mMsg;

    public MsgException(Msg msg, Throwable cause) {
        super(cause);
        mMsg = msg;
    }

    public Msg getMsg() {
        return mMsg;
    }
}
