/*
 * Converts one server page of a conversation's history into Msg rows and marks the given user's
 * own messages as sent. It stores the whole page in one insertMsgsList call and then returns it,
 * putting it in ascending send-time order if needed.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvMsgRecordResponse;
import com.cydetec.sdk.im.bean.MsgResultInfo;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.param.MsgStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * Stores a page of a conversation's history from the server and returns it oldest first; this
 * user's own messages count as sent.
 */
public class ConvMsgRecordFunc implements Func1<ConvMsgRecordResponse, List<Msg>> {
    private final String mUserId;

    public ConvMsgRecordFunc(String userId) {
        mUserId = userId;
    }

    @Override
    public List<Msg> call(ConvMsgRecordResponse response) {
        List<Msg> msgList = new ArrayList<>();
        if (response == null || response.data == null || response.data.list == null) {
            return msgList;
        }
        for (MsgResultInfo info : response.data.list) {
            Msg msg = info.buildMsg();
            // A null user id marks nothing as sent; other messages keep the status buildMsg gave
            // them.
            if (mUserId != null && mUserId.equals(msg.getMsg_from())) {
                msg.setStatus(MsgStatus.SEND_SUCCESS);
            }
            msgList.add(msg);
        }
        if (!msgList.isEmpty()) {
            DBManager.getInstance().getMsgDaoHelper().insertMsgsList(msgList);
        }
        // The page is stored before this step, so the order only matters to the caller. For
        // example, send times [30, 20, 10] give 30 > 10, so the list becomes [10, 20, 30]. A page
        // already in order, or a single message, is returned as is.
        if (msgList.size() > 1 && msgList.get(0).getSend_time() > msgList.get(msgList.size() - 1).getSend_time()) {
            Collections.reverse(msgList);
        }
        return msgList;
    }
}
