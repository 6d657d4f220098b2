/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2), whose server can't be had:
 * a conversation that keeps the messages sent to it, in order, on this device.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AVIMConversation {
    private final String conversationId;
    private final String clientId;
    private final List<AVIMMessage> messages = new ArrayList<>();

    public AVIMConversation(String conversationId, String clientId) {
        this.conversationId = conversationId;
        this.clientId = clientId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        sendMessage(message, 0, callback);
    }

    /** Stores the message as sent (id, time, sender, status) and reports success. */
    public void sendMessage(AVIMMessage message, int messageFlag, AVIMConversationCallback callback) {
        synchronized (messages) {
            message.messageId = UUID.randomUUID().toString();
            message.conversationId = conversationId;
            message.from = clientId;
            message.timestamp = System.currentTimeMillis();
            message.ioType = AVIMMessage.AVIMMessageIOType.AVIMMessageIOTypeOut;
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
            messages.add(message);
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    public List<AVIMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
