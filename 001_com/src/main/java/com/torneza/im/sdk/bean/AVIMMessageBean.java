/*
 * Plain data holder for one chat message in a flat form: the library enums become ints, sender and
 * receiver are ID strings, and custom fields travel in an attribute map. AVIMMsgWrapper fills most
 * fields from a library message, and each setter stores its argument as given, with no check or
 * conversion.
 */
package com.torneza.im.sdk.bean;

import java.util.Map;

public class AVIMMessageBean {
    private static final String TAG = AVIMMessageBean.class.getSimpleName();
    private String mMsgTo;
    private String mContent;
    /**
     * Holds the library status code, which AVIMMsgWrapper takes from getStatusCode().
     */
    private int mStatus;
    private String mMsgFrom;
    private int mMsgIOType;
    /**
     * Raw message type number; for a custom type AVIMMsgWrapper cannot read, it holds the text
     * type instead.
     */
    private int mMsgType;
    private String mFileUrl;
    /**
     * Path built by PathUtils from the message ID, which AVIMMsgWrapper sets only for image
     * messages.
     */
    private String mFilePath;
    private String mConversationId;
    private String mMsgId;
    private long mTimestamp;
    /**
     * AVIMMsgWrapper puts the current time here when the message has no positive receipt time.
     */
    private long mReceiptTimestamp;
    /**
     * Stays 0 unless the attribute map has need_mark_read with a non-null value.
     */
    private int mNeedMarkRead;
    private long mMarkReadTime;
    private Map<String, Object> mAttrs;

    public String getMsgTo() {
        return mMsgTo;
    }

    public void setMsgTo(String msgTo) {
        this.mMsgTo = msgTo;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }

    /**
     * Stores the map reference itself, so later changes to that map show through getAttrs.
     */
    public void setAttrs(Map<String, Object> mAttrs) {
        this.mAttrs = mAttrs;
    }

    public AVIMMessageBean() {
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setStatus(int Status) {
        mStatus = Status;
    }

    public void setMsgFrom(String MsgFrom) {
        mMsgFrom = MsgFrom;
    }

    public void setMsgIOType(int MsgIOType) {
        mMsgIOType = MsgIOType;
    }

    public void setMsgType(int MsgType) {
        mMsgType = MsgType;
    }

    public void setFileUrl(String FileUrl) {
        mFileUrl = FileUrl;
    }

    public void setFilePath(String FilePath) {
        mFilePath = FilePath;
    }

    public void setConversationId(String ConversationId) {
        mConversationId = ConversationId;
    }

    public void setMessageId(String MessageId) {
        mMsgId = MessageId;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.mReceiptTimestamp = receiptTimestamp;
    }

    public void setNeedMarkRead(int status) {
        this.mNeedMarkRead = status;
    }

    public void setMarkReadTime(long markReadTime) {
        this.mMarkReadTime = markReadTime;
    }

    public String getContent() {
        return mContent;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getMsgFrom() {
        return mMsgFrom;
    }

    public int getMsgIOType() {
        return mMsgIOType;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public String getMessageId() {
        return mMsgId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getReceiptTimestamp() {
        return mReceiptTimestamp;
    }

    public int getNeedMarkRead() {
        return mNeedMarkRead;
    }

    public long getMarkReadTime() {
        return mMarkReadTime;
    }
}
