package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.MsgRecordSearchBean;
import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.AudioUploadResult;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.net.response.MsgSendResponse;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Message operations. Results arrive through the CallBackListener of each returned Subscription.
 * Conversations are addressed by a long convId, and messages by a long msgId.
 */
public interface IMsg {
    Subscription fetchConvMsgList(long convId, CallBackListener<List<Msg>> callBackListener);

    /**
     * Overload that limits the fetch to count messages, positioned by anchorMsgId.
     */
    Subscription fetchConvMsgList(long convId, int count, long anchorMsgId, CallBackListener<List<Msg>> callBackListener);

    Subscription queryLocalConvMsgs(long convId, int limit, CallBackListener<List<Msg>> callBackListener);

    Subscription fetchMsgDetail(long convId, long msgId, CallBackListener<BaseResponse<Msg>> callBackListener);

    /**
     * Takes a userId, while resendMsg takes the convId of the message being resent.
     */
    Subscription sendMsg(long userId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription updateLocalMsg(Msg msg, CallBackListener<Msg> callBackListener);

    Subscription resendMsg(long convId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription forwardMsg(long userId, Msg msg, CallBackListener<Msg> callBackListener);

    Subscription markRead(long convId, CallBackListener<BaseResponseInfo> callBackListener);

    Subscription syncConvMsgUnreadCount(long convId, CallBackListener<Integer> callBackListener);

    Subscription syncConvMsgUnreadCountByUcid(String ucid, CallBackListener<Integer> callBackListener);

    Subscription syncMsgUnreadCount(CallBackListener<Integer> callBackListener);

    Subscription syncMsgUnreadConvBeanList(CallBackListener<List<ConvBean>> callBackListener);

    Subscription withdrawMsg(long convId, long msgId, CallBackListener<BaseResponseInfo> callBackListener);

    Subscription uploadAudio(long convId, File file, CallBackListener<BaseResponse<AudioUploadResult>> callBackListener);

    Subscription sendCommandMsg(long convId, long msgId, int msgType, String fromUserId, String toUserId,
                                CallBackListener<MsgSendResponse> callBackListener);

    /**
     * Takes whole ConvBean objects rather than conversation ids.
     */
    Subscription batchMarkRead(List<ConvBean> list, CallBackListener<BaseResponseInfo> callBackListener);

    Subscription sendMsgDeliveredTime(long convId, long msgId, String fromIdentity, String uid,
                                      CallBackListener<MsgSendResponse> callBackListener);

    Subscription searchConvMsgRecord(long convId, String keyWord, CallBackListener<MsgRecordSearchBean> callBackListener);

    Observable<List<MsgRecordSearchBean>> searchMsgRecord(String keyWord);

    /**
     * Conversation ids and user ids are passed as single Strings, not as lists.
     */
    Subscription broadcastMultiMsg(String convIds, String uids, String content, CallBackListener<BaseResponse> callBackListener);

    Subscription fetchUniversalCard(long convId, long msgId, String cardUid, CallBackListener<UniversalCardBean> callback);

    Subscription querySecondHandHouseCardMsg(long convId, String houseCode, long beginTimestamp, long endTimestamp,
                                             CallBackListener<List<Msg>> callback);

    /**
     * Callback form of searchMsgRecord(String). It reports the same List of MsgRecordSearchBean.
     */
    Subscription searchMsgRecord(String keyWord, CallBackListener<List<MsgRecordSearchBean>> callBackListener);

    Subscription syncMsgUnreadCountByConvTypes(List<Integer> convTypes, CallBackListener<Integer> callBackListener);
}
