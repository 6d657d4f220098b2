/*
 * Tracks per-chat UI state: the latest read and delivered messages, the message that shows the
 * auto-reply hint, and a first-time flag for that hint. The flag lives in a BitSet that is seeded
 * from ChatUiSp at construction and written back on every set, so memory and storage stay in step.
 * The other fields live only in memory, and @UiThread marks the class for main-thread use.
 */
package com.cydetec.sdk.chatui.conv.chat.context;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.util.ChatUiSp;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.BitSet;

@UiThread
public class ChatState {
    /**
     * Bit index in mFlags of the first-time auto-reply-hint flag.
     */
    private static final int INDEX_AUTO_REPLY_HINT = 0;

    // 最新一条已读消息
    private Msg mLatestReadMessage;
    // 最新一条投递消息
    private Msg mLatestDeliveredMessage;
    // 存储flag的bitset, flag默认为false
    private final BitSet mFlags = new BitSet();
    // 显示自动回复提示的msgId,null-未显示
    private Long mShowAutoReplyHintMsgId = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatState() {
        // 从持久化存储读取是否首次显示自动回复提示
        boolean flag = ChatUiSp.getInstance().isFirstTimeShowAutoReplyHint();
        // Copies the stored value into memory, so isFirstTimeShowAutoReplyHint reads it without
        // going to storage.
        mFlags.set(INDEX_AUTO_REPLY_HINT, flag);
    }

    @Nullable
    public Msg getLatestReadMessage() {
        return mLatestReadMessage;
    }

    public void setLatestReadMessage(Msg mLatestReadMessage) {
        this.mLatestReadMessage = mLatestReadMessage;
    }

    @Nullable
    public Msg getLatestDeliveredMessage() {
        return mLatestDeliveredMessage;
    }

    public void setLatestDeliveredMessage(Msg mLatestDeliveredMessage) {
        this.mLatestDeliveredMessage = mLatestDeliveredMessage;
    }

    public void setShowAutoReplyHintMsgId(@Nullable Long msgId) {
        this.mShowAutoReplyHintMsgId = msgId;
    }

    @Nullable
    public Long getShowAutoReplyHintMsgId() {
        return mShowAutoReplyHintMsgId;
    }

    public boolean isFirstTimeShowAutoReplyHint() {
        return mFlags.get(INDEX_AUTO_REPLY_HINT);
    }

    public void setFirstTimeShowAutoReplyHint(boolean isFirstTime) {
        // Updates memory first and then persists, so the next ChatState that is constructed reads
        // the new value.
        mFlags.set(INDEX_AUTO_REPLY_HINT, isFirstTime);
        ChatUiSp.getInstance().setFirstTimeShowAutoReplyHint(isFirstTime);
    }
}
