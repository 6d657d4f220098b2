/*
 * Message operations that each return an rx Subscription and hand their result to a
 * CallBackListener. They fetch a conversation's messages, send, resend and forward a message, mark
 * a conversation read, sync the unread total and query second-hand house card messages.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.bean.BaseResponseInfo;

import java.util.List;

import rx.Subscription;

public interface IMsg {
    Subscription fetchConvMsgList(long convId, CallBackListener<List<Msg>> callBackListener);

    /**
     * The overload adds a count and an anchor message id to the conversation id.
     */
    Subscription fetchConvMsgList(long convId, int count, long anchorMsgId, CallBackListener<List<Msg>> callBackListener);

    /**
     * sendMsg and forwardMsg take a user id, while resendMsg takes a conversation id.
     */
    Subscription sendMsg(long userId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription resendMsg(long convId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription forwardMsg(long userId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription markRead(long convId, CallBackListener<BaseResponseInfo> callBackListener);

    Subscription syncMsgUnreadCount(CallBackListener<Integer> callBackListener);

    /**
     * The query is narrowed by conversation id, house code, and a begin and end timestamp pair.
     */
    Subscription querySecondHandHouseCardMsg(long convId, String houseCode, long beginTimestamp, long endTimestamp,
                                             CallBackListener<List<Msg>> callback);
}
