/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2), which no registry serves:
 * a message with the members the project calls.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageIOType {
        AVIMMessageIOTypeIn(1), AVIMMessageIOTypeOut(2);

        private final int ioType;

        AVIMMessageIOType(int ioType) {
            this.ioType = ioType;
        }

        public int getIOType() {
            return ioType;
        }
    }

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone(0), AVIMMessageStatusSending(1), AVIMMessageStatusSent(2),
        AVIMMessageStatusReceipt(3), AVIMMessageStatusFailed(4);

        private final int statusCode;

        AVIMMessageStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    protected String content;
    String messageId;
    String conversationId;
    String from;
    long timestamp;
    /**
     * Nothing shown ever sets this, so it stays 0, while the SDK sets it when the receiver's
     * receipt comes back.
     */
    long receiptTimestamp;
    AVIMMessageIOType ioType = AVIMMessageIOType.AVIMMessageIOTypeOut;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public AVIMMessageIOType getMessageIOType() {
        return ioType;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }
}
