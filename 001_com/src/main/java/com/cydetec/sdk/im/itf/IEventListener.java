/*
 * Event hub contract in which every listener kind has a register method and an unregister method.
 * It also inherits the network-monitoring methods of INetMonitor. The listener kinds cover Mars
 * push data, messages, unread counts (overall, per conversation and per ucid), conversations,
 * background messages, notices, user config, conversation user info, transfer-to-platform notices
 * and IM push.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.mars.MarsPushDataListener;

public interface IEventListener extends INetMonitor {
    void registerMarsPushDataListener(MarsPushDataListener listener);

    void unregisterMarsPushDataListener(MarsPushDataListener listener);

    void registerMsgListener(MsgListener listener);

    void unregisterMsgListener(MsgListener listener);

    void registerMsgUnreadListener(MsgUnreadListener listener);

    void unregisterMsgUnreadListener(MsgUnreadListener listener);

    void registerConvMsgUnreadListener(ConvMsgUnreadListener listener);

    void unregisterConvMsgUnreadListener(ConvMsgUnreadListener listener);

    /**
     * Unlike the per-conversation unread listener, these listeners say through getUcid which ucid
     * they follow.
     */
    void registerConvMsgUnreadByUcidListener(ConvMsgUnreadByUcidListener listener);

    void unregisterConvMsgUnreadByUcidListener(ConvMsgUnreadByUcidListener listener);

    void registerConvListener(ConvListener listener);

    void unregisterConvListener(ConvListener listener);

    /**
     * The register method is spelled registerBackgroudMsgListener while its counterpart is
     * unregisterBackgroundMsgListener, so calls must use each name exactly as declared.
     */
    void registerBackgroudMsgListener(BackgroundMsgListener listener);

    void unregisterBackgroundMsgListener(BackgroundMsgListener listener);

    void registerNoticeListener(NoticeListener listener);

    void unregisterNoticeListener(NoticeListener listener);

    void registerUserConfigChangeListener(IMUserConfigListener listener);

    void unregisterUserConfigChangeListener(IMUserConfigListener listener);

    void registerUpdateConvUserInfoListener(UpdateConvUserInfoListener listener);

    void unregisterUpdateConvUserInfoListener(UpdateConvUserInfoListener listener);

    void registerTransferToPlatformNoticeListener(TransferToPlatformNoticeListener listener);

    void unregisterTransferToPlatformNoticeListener(TransferToPlatformNoticeListener listener);

    void registerIMPushListener(IMPushListener listener);

    void unregisterIMPushListener(IMPushListener listener);
}
