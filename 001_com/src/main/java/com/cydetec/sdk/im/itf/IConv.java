package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.bean.ShortUserInfo;

import java.util.List;

import rx.Subscription;

/**
 * Conversation operations. Methods returning Subscription deliver their result to the given
 * CallBackListener, and unsubscribing the returned Subscription stops that delivery. Methods
 * returning Observable hand the stream to the caller instead, so nothing runs until it is
 * subscribed. Conversations are addressed by a long convId. Creation takes user ids as a List
 * of Strings.
 */
public interface IConv {

    // 根据用户ID搜索回话
    Subscription queryConvByUserId(String userId, CallBackListener<ConvBean> callBackListener);

    // 获取会话详情
    Subscription fetchConvDetail(long convId, CallBackListener<ConvBean> callBackListener);

    // 获取所有的会话
    Subscription fetchConvList(CallBackListener<List<ConvBean>> callBackListener);

    //从服务器上拉取会话，请谨慎调用
    Subscription fetchConvListFromServer(CallBackListener<List<ConvBean>> callBackListener);

    // 删除会话
    Subscription deleteConv(long convId, CallBackListener<Boolean> callBackListener);

    // 创建会话
    Subscription createConv(List<String> uidList, int convType, CallBackListener<ConvBean> callBackListener);

    //查询会话成员列表
    Subscription fetchConvMemberList(long convId, CallBackListener<List<ShortUserInfo>> callBackListener);
}
