/*
 * Reads the arguments that open a chat screen and decides which conversation to load and what to
 * do with it. handleArguments can run an action at once. It finishes the activity when neither a
 * positive conversation id nor a user id is given. Otherwise it starts loading by id or by user
 * and stores the action. executePendingAction runs that stored action later, at most once. The
 * action, built by getPendingRunnable, either sends a parcelled message body or appends preset
 * text through the owning ChatFragment.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.MsgBodyTransferBean;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatActivityIntentBuilder;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IUserInfo;
import com.cydetec.sdk.common.util.ToastTools;

class ChatFragmentHelper {

    private static final String TAG = "ChatFragmentHelper";
    /**
     * Taken from the fragment in the constructor, so the helper must be created while the fragment
     * has an activity. It is used for strings, the notification service and finish.
     */
    private Activity mActivity;
    private ChatFragment mChatFragment;

    /**
     * Set by handleArguments only on the loading path and cleared after it runs.
     */
    private Runnable mPendingAction = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ChatFragmentHelper(ChatFragment chatFragment) {
        mChatFragment = chatFragment;
        mActivity = mChatFragment.getActivity();
    }

    static IUserInfo intentBuilder(@NonNull Context context, @NonNull Class<?> clazz) {
        return new ChatActivityIntentBuilder(context, clazz);
    }

    /**
     * Cleared only after run returns, so an action that throws stays stored.
     */
    void executePendingAction() {
        if (mPendingAction != null) {
            mPendingAction.run();
            mPendingAction = null;
        }
    }

    void handleArguments(Bundle bundle) {
        if (bundle != null) {
            // getLong yields 0 when the key is absent, which counts as no conversation id below.
            long convId = bundle.getLong("com.cydetec.sdk.chatui.conv.conv_id");
            String userId = bundle.getString("com.cydetec.sdk.chatui.conv.conv_user_id");
            boolean toCurrent = bundle.getBoolean("com.cydetec.sdk.chatui.conv.to_current_conv", false);

            Logg.d(TAG, "convId: %d, userId: %s, toCurrent: %b", convId, userId, toCurrent);

            // With the to-current flag the action runs immediately, and nothing is loaded or
            // stored.
            if (toCurrent) {
                Runnable pending = getPendingRunnable(bundle);
                if (pending != null) {
                    pending.run();
                } else {
                    Logg.w(TAG, "no pending action");
                }
            } else if (convId <= 0L && TextUtils.isEmpty(userId)) {
                showWrongParameterToast();
                mActivity.finish();
            } else {
                // A positive conversation id wins over a user id when both are present.
                if (convId > 0L) {
                    handleHasConvId(convId);
                } else {
                    handleHasUserId(userId);
                }

                // Stored rather than run; it takes effect only when executePendingAction is
                // called.
                mPendingAction = getPendingRunnable(bundle);
            }
        }
    }

    /**
     * A parcelled message body takes priority over preset text; with neither, the result is null.
     */
    private Runnable getPendingRunnable(Bundle bundle) {
        CharSequence msg = bundle.getCharSequence("com.cydetec.sdk.chatui.conv.preset_text");
        Runnable pending;
        MsgBodyTransferBean bean = bundle.getParcelable("com.cydetec.sdk.chatui.conv.msg_body");
        if (bean != null) {
            pending = new ChatFragmentHelper.DelaySendMessageRunnable(bean);
        } else if (!TextUtils.isEmpty(msg)) {
            pending = new ChatFragmentHelper.SendPresetMsgRunnable(msg);
        } else {
            pending = null;
        }
        return pending;
    }

    private void showWrongParameterToast() {
        String msg = mActivity.getString(R.string.chatui_chat_parameter_incorrect);
        ToastTools.toast(mActivity, msg);
        Logg.w(TAG, "handleIntent: wrong argument");
    }

    private void handleHasConvId(long convId) {
        // 取消会话通知
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Cancels the notification whose tag is the conversation id and whose id is 1.
        manager.cancel(String.valueOf(convId), 1);
        mChatFragment.fetchConversationDetail(convId);
        Logg.d(TAG, "handleIntent: convId: " + convId);
    }

    private void handleHasUserId(String userId) {
        mChatFragment.createConversation(userId);
    }

    private class DelaySendMessageRunnable implements Runnable {

        private final MsgBodyTransferBean mTransferBean;

        DelaySendMessageRunnable(@NonNull MsgBodyTransferBean bean) {
            mTransferBean = bean;
        }

        @Override
        public void run() {
            Logg.d(TAG, "send pending msg: " + mTransferBean);
            // Sends the stored type and content list in a single call.
            mChatFragment.sendMessageList(mTransferBean.msgType, mTransferBean.msgContentList);
        }
    }

    private class SendPresetMsgRunnable implements Runnable {

        private CharSequence mMsgContent;

        SendPresetMsgRunnable(CharSequence msgContent) {
            mMsgContent = msgContent;
        }

        @Override
        public void run() {
            // Passes the preset text to the fragment rather than sending it.
            mChatFragment.appendMessageContent(mMsgContent);
        }
    }
}
