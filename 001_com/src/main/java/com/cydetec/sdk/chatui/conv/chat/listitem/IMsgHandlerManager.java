package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.Nullable;

/**
 * 消息Handler仓库
 */
public interface IMsgHandlerManager {

    /**
     * 创建可用的MsgHandler
     *
     * @param msgType 消息类型
     * @param isMe    当前消息属于我还是对方
     * @return 返回结果可能为null
     */
    @Nullable
    MsgItemHandler obtain(int msgType, boolean isMe);

    /**
     * 回收使用完毕的MsgHandler，另作他用
     * 回收工作必须在 {@link MsgItemHandler#unbind()} 之后才可执行
     *
     * @param msgType    消息类型
     * @param isMe       当前消息属于我还是对方
     * @param msgHandler 不再使用的MsgHandler
     */
    void recycle(int msgType, boolean isMe, @Nullable MsgItemHandler msgHandler);
}
