/*
 * Entry contract for the IM core. A core process is set up from a Context and a process name, IM
 * is started from an IMParam and stopped with closeIM, and several listener pairs here repeat
 * those in IEventListener.
 */
package com.cydetec.sdk.im.itf;

import android.content.Context;

import com.cydetec.sdk.im.param.IMParam;

/**
 * Starts and closes the IM core, and registers the listeners of conversation, message, unread
 * and user-info changes.
 */
public interface IIM {
    void initCoreProcess(Context context, String processName);

    void initIM(Context context, IMParam params);

    void closeIM();

    void registerConvListener(ConvListener listener);

    void unregisterConvListener(ConvListener listener);

    void registerMsgListener(MsgListener listener);

    void unregisterMsgListener(MsgListener listener);

    void registerMsgUnreadListener(MsgUnreadListener listener);

    void unregisterMsgUnreadListener(MsgUnreadListener listener);

    void registerUpdateConvUserInfoListener(UpdateConvUserInfoListener listener);

    void unregisterUpdateConvUserInfoListener(UpdateConvUserInfoListener listener);

    /**
     * Unlike the listener pairs, this is a single setter with no matching remove method.
     */
    void setConvMsgUnreadFilter(ConvMsgUnreadFilter convMsgUnreadFilter);
}
