/*
 * Converts a message-sync response into a MsgSyncBean of built local messages plus a sequence
 * number to record when the response is newer. The user id and the latest known sequence come from
 * the constructor and are compared against each response.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.im.bean.MsgListResponse;
import com.cydetec.sdk.im.bean.MsgResult;
import com.cydetec.sdk.im.bean.MsgResultInfo;
import com.cydetec.sdk.im.bean.MsgSyncBean;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class MsgSyncFunc implements Func1<MsgListResponse, MsgSyncBean> {

    private String mUserId;
    private int mLatestSeq;
    private static final String TAG = MsgSyncFunc.class.getSimpleName();

    public MsgSyncFunc(String mUserId, int mLatestSeq) {
        this.mUserId = mUserId;
        this.mLatestSeq = mLatestSeq;
    }

    @Override
    public MsgSyncBean call(MsgListResponse msgListResponse) {
        // Stays null when the response is null or carries no messages, so callers must handle a
        // null result.
        MsgSyncBean msgSyncBean = null;
        if (msgListResponse != null) {
            Logg.d(TAG, "syncMsg,response = " + IMServiceStub.GSON.toJson(msgListResponse));
            if (msgListResponse.data == null || CollectionUtils.isEmpty(msgListResponse.data.list)) {
                return msgSyncBean;
            }
            msgSyncBean = new MsgSyncBean();
            List<MsgResult> msgs = msgListResponse.data.list;
            // The last entry's seq is taken as the newest. For example, with mLatestSeq 10 and a
            // last seq of 15, needUpdateSeq becomes 15, while a last seq of 10 or less leaves it
            // unset.
            int lastMsgSeq = msgs.get(msgs.size() - 1).seq;
            if (mLatestSeq < lastMsgSeq) {
                msgSyncBean.needUpdateSeq = lastMsgSeq;
            }
            List<Msg> msgList = new ArrayList<>();
            for (MsgResult msgResult : msgs) {
                MsgResultInfo msgResultInfo = msgResult.msg;
                // Entries without a msg body are skipped, so msgDatas may hold fewer items than
                // the response list.
                if (msgResultInfo != null) {
                    Msg msg = msgResultInfo.buildMsg();
                    // messages sent by the current user get status 2
                    if (mUserId.equals(msg.getMsg_from())) {
                        msg.setStatus(2);
                    }
                    msgList.add(msg);
                }
            }
            // If every entry was skipped, msgDatas is left unset even though the bean itself is
            // non-null.
            if (!CollectionUtil.isEmpty(msgList)) {
                msgSyncBean.msgDatas = msgList;
            }
        }

        return msgSyncBean;
    }
}
