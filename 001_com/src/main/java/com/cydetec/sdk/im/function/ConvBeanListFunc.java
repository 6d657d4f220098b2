/*
 * Maps each stored conversation to a ConvBean for the conversation list, one bean per conversation
 * in input order. For each one it copies the row into the bean, asks the message DAO helper for
 * the latest message and the unread count, and then passes the bean through
 * PerfectConvUserInfoFunc before adding it.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Turns stored conversations into list beans, each with its latest shown message and the count of
 * others' messages above its read mark.
 */
public class ConvBeanListFunc implements Func1<List<Conv>, List<ConvBean>> {
    private final PerfectConvUserInfoFunc mUserInfoFunc = new PerfectConvUserInfoFunc();

    @Override
    public List<ConvBean> call(List<Conv> convList) {
        List<ConvBean> list = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (convList == null) {
            return list;
        }
        for (Conv conv : convList) {
            ConvBean convBean = new ConvBean();
            convBean.buildConvBean(conv);
            Msg latestMsg = DBManager.getInstance().getMsgDaoHelper().getConvLatestMsg(conv.getConv_id());
            // With no stored message but a summary on the row, a placeholder Msg is built from the
            // row's latest id, update time and summary, so the list still shows text. With
            // neither, latestMsg keeps whatever buildConvBean set.
            if (latestMsg != null) {
                convBean.latestMsg = latestMsg;
            } else if (conv.getSumary() != null) {
                convBean.latestMsg = new Msg(null, conv.getLatest_msg_id(), 0L, conv.getConv_id(),
                        conv.getLatest_update_time(), conv.getSumary(), null, -1, 0L, null, 0L, 0, 0);
            }
            convBean.unReadCount = DBManager.getInstance().getMsgDaoHelper()
                    .getConvUnreadMsgCount(conv.getConv_id(), conv.getRead_msg_id());
            list.add(mUserInfoFunc.call(convBean));
        }
        return list;
    }
}
