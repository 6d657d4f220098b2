/*
 * Sends typed messages through one conversation and keeps failed ones in an in-memory retry map
 * keyed by message id. sendMessage reports each outcome to a SendCallback. If a send fails while
 * the network is up, the message is queued and retry schedules a resend with a growing delay.
 * onConnectionChanged resends every queued message at once when the IM connection comes back. Each
 * queued entry carries a sending flag, so a delayed resend and an immediate resend of the same
 * message never overlap. Whenever no user ID is stored the map is cleared and nothing is sent.
 * Mark-read and statistics messages bypass the queue.
 */
package com.torneza.im.sdk.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.sdk.bean.AVIMMarkReadMessage;
import com.torneza.im.sdk.bean.MarkReadInfo;
import com.torneza.im.sdk.bean.RetryAVIMTypedMessage;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.im.sdk.sharePreference.UserConfigSP;
import com.torneza.im.sdk.util.Utils;
import com.cydetec.nuwa.Hack;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MsgAgent implements IM.ConnectionListener {
    private final static String TAG = MsgAgent.class.getSimpleName();
    /**
     * Highest retry count that is still resent; a failed send whose queued count has reached it is
     * reported as an error and dropped.
     */
    private static final int MAX_RETRYCOUNT = 6;
    /**
     * Application error code on a send failure that means the message was blocked; such a message
     * is reported through onBlocked and is not queued.
     */
    private static final int MSG_BLOCKED_CODE = 10001;
    private IM im;
    /**
     * Pending resends keyed by message id. An entry is added on the first online failure and
     * removed on success or a final error. The whole map is cleared whenever no user ID is stored.
     */
    private Map<String, RetryAVIMTypedMessage> mToRetryList;
    private AVIMConversation mConv;
    private Context mContext;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgAgent(AVIMConversation conversation, Context context) {
        this.mConv = conversation;
        this.im = IM.getInstance(context);
        // Registers this agent so that onConnectionChanged is called when the IM connection
        // changes.
        im.setMsgAgentConnectionListener(this);
        mToRetryList = new HashMap<>();
        mContext = context;
    }


    /**
     * Builds a 24-character random id from the character pool assembled by appendChar. sendMessage
     * assigns it to a failed message that had no id, so the message can be keyed in the retry map.
     */
    public static String myUUID() {
        StringBuilder stringBuilder = new StringBuilder();
        // The upper bound is exclusive: 0x30 up to 0x3A appends the ten digits 0 through 9.
        appendChar(stringBuilder, 0x30, 0x3A); // Digits
        appendChar(stringBuilder, 0x41, 0x5A); // Uppercase
        appendChar(stringBuilder, 0x61, 0x7B); // Lowercase
        String validChars = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        for (int i = 0; i < 24; ++i) {
            int count = validChars.length();
            int index = new Random().nextInt(count);
            stringBuilder.append(validChars.charAt(index));
        }
        String messageId = stringBuilder.toString();
        return messageId;
    }

    /**
     * Appends every code point from fromChar up to but not including toChar; nothing is appended
     * when toChar <= fromChar.
     */
    public static void appendChar(StringBuilder stringBuilder, int fromChar, int toChar) {
        for (int i = fromChar; i < toChar; ++i) {
            stringBuilder.append((char) i);
        }
    }

    /**
     * 发送消息失败后，进行重试策略
     * 重试间隔 1000*2^n(ms)  n为重试次数， n <= MAX_RETRYCOUNT（6）
     */
    private void retry(final RetryAVIMTypedMessage retryMessage) {
        LogBuffer.getInstance().log(TAG, "retry enter");
        // With no stored user ID the whole queue is dropped instead of being retried.
        if (TextUtils.isEmpty(UserConfigSP.getInstance(mContext).getUserID())) {
            mToRetryList.clear();
        } else {
            int retry_count = retryMessage.getRetryCount();
            retryMessage.addRetryCount();
            // The limit is checked on the count before addRetryCount, while the delay and the
            // Runnable's check use the count after it. For example, a count of 5 passes and
            // becomes 6; the resend waits 1000*2^6 = 64000 ms and is still allowed because 6 <= 6.
            // If that send also fails, sendMessage sees 6 >= MAX_RETRYCOUNT and reports the error.
            if (retry_count <= MAX_RETRYCOUNT) {
                // new Handler() binds to the calling thread's Looper, so the delayed resend is
                // posted to that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 如果重试时 未到达最大次数，并且消息没有被发送成功，则重试
                        if (retryMessage.getRetryCount() <= MAX_RETRYCOUNT && retryMessage.getAVIMTypedMessage().getMessageStatus() != AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent) {
                            sendMessage(retryMessage.getAVIMTypedMessage(), retryMessage.getCallback());
                        }
                    }
                }, (long) (1000 * Math.pow(2, retryMessage.getRetryCount())));
            }
            LogBuffer.getInstance().log(TAG, "retry leave");
        }
    }


    /**
     * 连接重新连接后，立即重试
     */
    private void retryNow(RetryAVIMTypedMessage retryMessage) {
        LogBuffer.getInstance().log(TAG, "retryNow enter");
        // Same rule as in retry: no user ID drops the queue.
        if (TextUtils.isEmpty(UserConfigSP.getInstance(mContext).getUserID())) {
            mToRetryList.clear();
        } else {
            int retry_count = retryMessage.getRetryCount();
            // 如果已连接并且未到达最大次数，则重试
            if (im.isConnect() && retry_count <= MAX_RETRYCOUNT) {
                retryMessage.addRetryCount();
                sendMessage(retryMessage.getAVIMTypedMessage(), retryMessage.getCallback());
            }
            LogBuffer.getInstance().log(TAG, "retryNow leave");
        }
    }

    /**
     * 如果重试队列中包含该消息，设置其发送状态
     */
    private void setMessageSendingState(AVIMTypedMessage msg, boolean isSending) {
        LogBuffer.getInstance().log(TAG, "setMessageSendingState Enter");
        // Only queued messages carry a flag; the first send of a message that is not in the map is
        // never marked.
        if (mToRetryList != null && mToRetryList.containsKey(msg.getMessageId())) {
            LogBuffer.getInstance().log(TAG, "重试队列中存在消息" + msg.getMessageId() + "状态为" + isSending);
            mToRetryList.get(msg.getMessageId()).setIsSending(isSending);
        }
        LogBuffer.getInstance().log(TAG, "setMessageSendingState Leave");
    }

    /**
     * 判断当前消息是否正在发送中
     */
    private boolean isMessageSengding(AVIMTypedMessage msg) {
        // A message that is not in the retry map always counts as not sending, so first sends are
        // never skipped here.
        boolean isSending = false;
        if (mToRetryList != null && mToRetryList.containsKey(msg.getMessageId())) {
            isSending = mToRetryList.get(msg.getMessageId()).isSending();
        }
        return isSending;
    }


    /**
     * 发送消息
     *
     * @param msg 想要发送的消息
     */
    public void sendMessage(final AVIMTypedMessage msg, final SendCallback defaultSendCallback) {

        LogBuffer.getInstance().log(TAG, "sendMessage Enter");

        // With no stored user ID the queue is cleared, and the message is neither sent nor
        // reported to the callback.
        if (TextUtils.isEmpty(UserConfigSP.getInstance(mContext).getUserID())) {
            LogBuffer.getInstance().log(TAG, "当前用户不存在");
            mToRetryList.clear();
        } else if (isMessageSengding(msg)) {
            LogBuffer.getInstance().log(TAG, msg.getMessageId() + "正在发送");
        } else {
            setMessageSendingState(msg, true);
            LogBuffer.getInstance().log(TAG, "开始发送消息[" + msg.getMessageId() + "," + msg.getContent() + "]");

            mConv.sendMessage(msg, 17, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // The flag is cleared before any branch runs, so a later retry of this message
                    // is allowed.
                    setMessageSendingState(msg, false);
                    // With a null callback the result is not handled at all: the message is not
                    // queued, not retried and not removed from the map.
                    if (defaultSendCallback != null) {
                        if (e != null) {
                            LogBuffer.getInstance().log(TAG, "发送消息失败[" + msg.getMessageId() + "," + msg.getContent() + "]");
                            //没网时，检查当前消息是否在重试列表，有则回调错误消息，如果没有重试，直接回调错误消息
                            if (!Utils.isConnectNet(mContext)) {
                                if (!TextUtils.isEmpty(msg.getMessageId()) && mToRetryList.containsKey(msg.getMessageId())) {
                                    LogBuffer.getInstance().log(TAG, "网络异常，[" + msg.getMessageId() + "," + msg.getContent() + "]");
                                    mToRetryList.get(msg.getMessageId()).getCallback().onError(msg, e);
                                    mToRetryList.remove(msg.getMessageId());
                                } else {
                                    LogBuffer.getInstance().log(TAG, "网络异常，[" + msg.getMessageId() + "," + msg.getContent() + "]");
                                    defaultSendCallback.onError(msg, e);
                                }
                            }
                            //有网时，在重试列表中则继续重试（到达上限时回调错误消息），被屏蔽时回调屏蔽，否则添加到重试列表
                            else {
                                // A queued message keeps retrying until the limit even if the
                                // failure code is the blocked code. The blocked check is only
                                // reached for messages that are not yet queued.
                                if (!TextUtils.isEmpty(msg.getMessageId()) && mToRetryList.containsKey(msg.getMessageId())) {
                                    LogBuffer.getInstance().log(TAG, "发送失败，在重试列表");
                                    if (mToRetryList.get(msg.getMessageId()).getRetryCount() >= MAX_RETRYCOUNT) {
                                        LogBuffer.getInstance().log(TAG, "重试次数到达上限，[" + msg.getMessageId() + "," + msg.getContent() + "]");
                                        mToRetryList.get(msg.getMessageId()).getCallback().onError(msg, e);
                                        mToRetryList.remove(msg.getMessageId());
                                    } else {
                                        LogBuffer.getInstance().log(TAG, "发送失败，开始重试[" + msg.getMessageId() + "," + msg.getContent() + "]");
                                        retry(mToRetryList.get(msg.getMessageId()));
                                    }
                                } else if (!TextUtils.isEmpty(msg.getMessageId()) && MSG_BLOCKED_CODE == e.getAppCode()) {
                                    LogBuffer.getInstance().log(TAG, "发送失败，被经纪人屏蔽[" + msg.getMessageId() + "," + msg.getContent() + "]");
                                    defaultSendCallback.onBlocked(msg, e);
                                } else {
                                    // On the first online failure the message is queued together
                                    // with its callback, and the first delayed resend is
                                    // scheduled.
                                    if (!TextUtils.isEmpty(msg.getMessageId())) {
                                        LogBuffer.getInstance().log(TAG, "发送失败，添加到重试列表");
                                        RetryAVIMTypedMessage retryMessage = new RetryAVIMTypedMessage(msg);
                                        retryMessage.setSendCallback(defaultSendCallback);
                                        mToRetryList.put(msg.getMessageId(), retryMessage);
                                        retry(retryMessage);
                                    } else {// 消息id为空时，重新生成id并重试
                                        LogBuffer.getInstance().log(TAG, "发送失败，消息id为空，添加到重试列表");
                                        // An empty id cannot key the map, so a random id from
                                        // myUUID is set on the message itself before it is queued.
                                        String msgID = myUUID();
                                        msg.setMessageId(msgID);
                                        RetryAVIMTypedMessage retryMessage = new RetryAVIMTypedMessage(msg);
                                        retryMessage.setSendCallback(defaultSendCallback);
                                        mToRetryList.put(msg.getMessageId(), retryMessage);
                                        retry(retryMessage);
                                    }
                                }
                            }
                        } else {
                            // 提交发送消息成功给发送者调用
                            LogBuffer.getInstance().log(TAG, "发送成功[" + msg.getMessageId() + "," + msg.getContent() + "]");
                            defaultSendCallback.onSuccess(msg);
                            // Removing the entry stops onConnectionChanged from resending a
                            // message that has already been delivered.
                            mToRetryList.remove(msg.getMessageId());
                        }
                    }

                }
            });
        }

    }


    /**
     * 发送已读标记，这个消息不需要重试，
     */
    public void sendMarkReadMessage(final AVIMMarkReadMessage msg) {
        LogBuffer.getInstance().log(TAG, "发送标记已读消息 enter");
        // Sent once, with no retry queue and no user-ID check; a failure is only logged.
        mConv.sendMessage(msg, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    LogBuffer.getInstance().log(TAG, "发送标记已读消息成功");
                    // The message text is parsed as JSON into MarkReadInfo to find the id of the
                    // message that was marked read, and that id is then updated through
                    // MyProviderHelp.
                    MarkReadInfo info = JSON.parseObject(msg.getText(), MarkReadInfo.class);
                    if (info != null) {
                        LogBuffer.getInstance().log(TAG, "发送标记已读消息成功,消息id位" + info.msgID);
                        MyProviderHelp.updateMsgNeedMarkRead(0, info.msgID);
                    }
                    // 发送已读消息成功后需要，将原消息直接标记已读
                } else {
                    LogBuffer.getInstance().log(TAG, "发送标记已读消息失败" + e.getMessage());
                }
            }
        });
    }

    /**
     * 发送统计信息消息，这个消息不需要重试，也不需要处理任何与UI相关的逻辑
     */
    public void sendStatisticsMessage(AVIMTypedMessage msg, AVIMConversationCallback callback) {
        LogBuffer.getInstance().log(TAG, "发送统计消息");
        // Passes straight to the conversation with no user-ID check, sending flag or retry; the
        // caller's callback receives the raw result.
        mConv.sendMessage(msg, callback);


    }

    /**
     * 连接或者断开时的回调
     *
     * @param isConnect 当前连接状态
     */
    @Override
    public void onConnectionChanged(boolean isConnect) {
        // Only reconnection matters here; a disconnect leaves queued messages to any delayed
        // retries already scheduled.
        if (isConnect) {
            // Iterates over a copy because retryNow can clear the map and sendMessage's callback
            // can remove entries while the loop runs. Either change would break iteration over the
            // live map.
            for (RetryAVIMTypedMessage retryMessage : new HashMap<>(mToRetryList).values()) {
                retryNow(retryMessage);
            }
        }
    }


    /**
     * 消息发送接口
     */
    public static interface SendCallback {
        /**
         * Receives the final outcome of sendMessage; for a queued message, errors go to the
         * callback stored when it was first queued.
         */
        void onSuccess(AVIMTypedMessage msg);

        /**
         * Called for an offline failure or when the retry limit is reached.
         */
        void onError(AVIMTypedMessage msg, Exception e);

        /**
         * Called only for an online failure whose app code is MSG_BLOCKED_CODE, on a message that
         * is not yet queued.
         */
        void onBlocked(AVIMTypedMessage msg, AVIMException e);
    }

}
