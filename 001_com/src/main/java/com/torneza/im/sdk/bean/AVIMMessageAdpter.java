/*
 * Wraps a typed message from the IM library so callers read its fields through getters, while the
 * setters only change local copies and never the wrapped message. Each getter returns the local
 * field when it is set, and otherwise asks the wrapped message; with no wrapped message, it
 * returns the local field as it stands. The IO-type and status getters also translate the
 * library's enums into the two enums nested here, whose numbers run from zero in declaration
 * order. Subclasses read the wrapped message directly through mAdaptee.
 */
package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Description AVIMTypedMessage的适配器，也方便定制
 *
 */
public class AVIMMessageAdpter {

    private static final String TAG = AVIMMessageAdpter.class.getSimpleName();

    //使用适配器模式，隐藏了AVIMTypedMessage暴露的public的set方法
    protected AVIMTypedMessage mAdaptee;
    protected AVIMTypedMessage typedMessage;
    protected String mContent;
    protected String mConversationId;
    protected String mMessageId;
    protected AVIMMessageIOType mMessageIOType;
    protected AVIMMessageStatus mMessageStatus;
    protected long mReceiptTimestamp;
    /**
     * For both timestamps zero means "not set": after setTimestamp(0) the getter still falls
     * through to the wrapped message's value, so zero cannot hide it.
     */
    protected long mTimestamp;

    public AVIMMessageAdpter() {

    }

    /**
     * Getters return a value given to a setter, else the wrapped message's value; without a wrapped
     * message, the setters' values. getFrom() has no setter and needs a wrapped message.
     */
    public AVIMMessageAdpter(AVIMTypedMessage message) {

        // Only the reference is kept; every local field starts unset, so each getter first reads
        // from this message.
        mAdaptee = message;

    }

    public String getConversationId() {

        return mConversationId != null || mAdaptee == null ? mConversationId : mAdaptee.getConversationId();
    }

    public String getContent() {

        return mContent != null || mAdaptee == null ? mContent : mAdaptee.getContent();
    }

    public String getFrom() {

        return mAdaptee.getFrom();
    }

    public String getMessageId() {

        return mMessageId != null || mAdaptee == null ? mMessageId : mAdaptee.getMessageId();
    }

    public AVIMMessageIOType getMessageIOType() {

        if (mMessageIOType != null || mAdaptee == null) {
            return mMessageIOType;
        }
        AVIMMessageIOType enumtype = null;
        // Only In and Out are matched; any other library value leaves the result null.
        if (AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeIn == mAdaptee.getMessageIOType()) {

            enumtype = AVIMMessageIOType.AVIMMessageIOTypeIn;
        } else if (AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut == mAdaptee.getMessageIOType()) {

            enumtype = AVIMMessageIOType.AVIMMessageIOTypeOut;
        }

        return enumtype;
    }

    public AVIMMessageStatus getMessageStatus() {
        if (mMessageStatus != null || mAdaptee == null) {
            return mMessageStatus;
        }
        AVIMMessageStatus enumStatus = null;
        // Statuses are mapped by name; a library status outside these five cases returns null.
        switch (mAdaptee.getMessageStatus()) {

            case AVIMMessageStatusFailed:

                enumStatus = AVIMMessageStatus.AVIMMessageStatusFailed;
                break;
            case AVIMMessageStatusNone:

                enumStatus = AVIMMessageStatus.AVIMMessageStatusNone;
                break;
            case AVIMMessageStatusReceipt:

                enumStatus = AVIMMessageStatus.AVIMMessageStatusReceipt;
                break;
            case AVIMMessageStatusSending:

                enumStatus = AVIMMessageStatus.AVIMMessageStatusSending;
                break;
            case AVIMMessageStatusSent:

                enumStatus = AVIMMessageStatus.AVIMMessageStatusSent;
                break;
        }

        return enumStatus;
    }

    public long getReceiptTimestamp() {

        return mReceiptTimestamp != 0 || mAdaptee == null ? mReceiptTimestamp : mAdaptee.getReceiptTimestamp();
    }

    public long getTimestamp() {

        return mTimestamp != 0 || mAdaptee == null ? mTimestamp : mAdaptee.getTimestamp();
    }

    public void setContent(String content) {

        this.mContent= content;
    }

    /**
     * Sets the value that getConversationId returns.
     */
    public void setConversionId(String conversationId) {

        this.mConversationId = conversationId;
    }

    public void setMessageId(String messageId) {

        this.mMessageId = messageId;
    }

    public void setMessageIOType(AVIMMessageIOType messageIOType) {

        this.mMessageIOType = messageIOType;
    }

    public void setMessageStatus(AVIMMessageStatus messageStatus) {

        this.mMessageStatus = messageStatus;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {

        this.mReceiptTimestamp = receiptTimestamp;
    }

    public void setTimestamp(long timestamp) {

        this.mTimestamp = timestamp;
    }

    public enum AVIMMessageIOType {
        /**
         * The numbers passed here equal the declaration positions, which fromInt relies on.
         */
        AVIMMessageIOTypeIn(0), AVIMMessageIOTypeOut(1);

        AVIMMessageIOType(int ordinal) {

            this.value = ordinal;
        }

        /**
         * Looks the constant up by its position in values(), so fromInt(1) gives
         * AVIMMessageIOTypeOut; a number outside 0..1 throws ArrayIndexOutOfBoundsException.
         */
        public static AVIMMessageIOType fromInt(int ordinal) {

            final AVIMMessageIOType[] values = values();
            return values[ordinal];
        }

        public int getValue() {

            return this.value;
        }

        int value;
    }

    public enum AVIMMessageStatus {
        AVIMMessageStatusFailed(0), AVIMMessageStatusNone(1), AVIMMessageStatusReceipt(2), AVIMMessageStatusSending(3), AVIMMessageStatusSent(4);

        AVIMMessageStatus(int ordinal) {

            this.value = ordinal;
        }

        /**
         * Uses the same positional lookup: fromInt(4) gives AVIMMessageStatusSent, whose
         * getValue() is 4 again; a number outside 0..4 throws ArrayIndexOutOfBoundsException.
         */
        public static AVIMMessageStatus fromInt(int ordinal) {

            final AVIMMessageStatus[] values = values();
            return values[ordinal];
        }

        public int getValue() {

            return this.value;
        }

        int value;
    }
}
