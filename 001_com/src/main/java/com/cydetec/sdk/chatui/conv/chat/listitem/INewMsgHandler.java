package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;

/**
 * 消息Handler工厂
 */
public interface INewMsgHandler {

    /**
     * 新建消息Handler
     *
     * @return 返回创建的结果
     */
    MsgItemHandler newHandler(@NonNull MsgHandlerParam param);
}
