package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.MsgSendResponse;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.param.MsgStatus;

import rx.functions.Func1;

/**
 * Takes the server's id and time for a sent message and stores it as sent; an error answer fails
 * the send.
 */
public class MsgSendFunc implements Func1<MsgSendResponse, Msg> {
    private final Msg mMsg;

    public MsgSendFunc(Msg msg) {
        mMsg = msg;
    }

    @Override
    public Msg call(MsgSendResponse response) {
        if (response == null || response.errno != 0 || response.data == null) {
            throw new IllegalStateException(response == null ? "no answer" : "send failed: " + response.error);
        }
        mMsg.setMsg_id(response.data.msg_id);
        mMsg.setSend_time(response.data.send_time);
        mMsg.setStatus(MsgStatus.SEND_SUCCESS);
        DBManager.getInstance().getMsgDaoHelper().insertOrUpdateLocalMsg(mMsg);
        return mMsg;
    }
}
