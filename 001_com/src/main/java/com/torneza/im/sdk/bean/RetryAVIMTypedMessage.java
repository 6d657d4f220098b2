/*
 * Holds one message queued for resending, together with a retry count, a sending flag and the
 * callback for the result. The count starts at zero and only grows through addRetryCount, with no
 * limit enforced here, and the flag changes only when a caller sets it.
 */
package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.torneza.im.sdk.chat.MsgAgent;

public class RetryAVIMTypedMessage {
    private static final String TAG = RetryAVIMTypedMessage.class.getSimpleName();

    private AVIMTypedMessage mAVIMTypedMessage;
    private int mRetryCount = 0;
    private MsgAgent.SendCallback mSendCallback;

    private boolean mIsSending = false;

    public boolean isSending() {
        return mIsSending;
    }

    public void setIsSending(boolean isSending) {
        this.mIsSending = isSending;
    }

    public RetryAVIMTypedMessage(AVIMTypedMessage msg) {
        mAVIMTypedMessage = msg;
    }

    public AVIMTypedMessage getAVIMTypedMessage() {
        return mAVIMTypedMessage;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void addRetryCount() {
        mRetryCount++;
    }

    public void setSendCallback(MsgAgent.SendCallback callback) {
        this.mSendCallback = callback;
    }

    public MsgAgent.SendCallback getCallback() {
        return this.mSendCallback;
    }
}
