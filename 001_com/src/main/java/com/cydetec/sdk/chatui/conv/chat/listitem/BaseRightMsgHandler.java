/*
 * Base for handlers of own messages, which BaseMsgHandler shows on the right; each bind updates
 * the send-status icon, the blocked prompt and the delivered or read label. ChatState keeps the
 * latest delivered and latest read messages seen so far. Binding a row can move these markers
 * forward, and only the row matching them shows a label. A tap on the status icon of a status 4 or
 * 6 message posts a ResendMsgEvent on the default EventBus.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.context.ChatState;
import com.cydetec.sdk.chatui.conv.chat.event.ResendMsgEvent;
import com.cydetec.sdk.chatui.util.ChatDateUtil;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.util.MsgUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRightMsgHandler<HolderType extends BaseRightViewHolder>
        extends BaseMsgHandler<HolderType> implements View.OnClickListener {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseRightMsgHandler(@NonNull MsgHandlerParam param, @LayoutRes int detailLayoutResId) {
        super(param, detailLayoutResId, true);
    }

    @CallSuper
    @Override
    protected void bindView() {
        setupMessageSendStatus();
        setupMessageDeliverAndReadStatus();
    }

    private void setupMessageDeliverAndReadStatus() {
        ChatState chatState = mChatContext.getChatState();
        // Status 5 and 3 rows move the shared read or delivered marker when they are newer by send
        // time. Example: with the marker at time 100, binding a status 5 row sent at 150 moves it
        // to that row.
        switch (mMsg.getStatus()) {
            case 5: {
                Msg latestReadMessage = chatState.getLatestReadMessage();
                if (latestReadMessage == null || latestReadMessage.getSend_time() < mMsg.getSend_time()) {
                    chatState.setLatestReadMessage(mMsg);
                }
                break;
            }
            case 3: {
                Msg latestDeliveredMessage = chatState.getLatestDeliveredMessage();
                if (latestDeliveredMessage == null || latestDeliveredMessage.getSend_time() < mMsg.getSend_time()) {
                    chatState.setLatestDeliveredMessage(mMsg);
                }
                break;
            }
            default: {
                break;
            }
        }
        TextView textView = mViewHolder.mReadStatusTextView;

        boolean visible = false;
        Msg lastestDeliveredMessage = chatState.getLatestDeliveredMessage();
        Msg latestReadMessage = chatState.getLatestReadMessage();
        // Shown only on the latest delivered message, and only if no read message is newer.
        // Example: delivered at 200 with read at 150 shows the label; read at 250 hides it.
        if (lastestDeliveredMessage != null && MsgUtils.isSameMessage(mChatContext.getMyUserId(), lastestDeliveredMessage, mMsg)
                && (latestReadMessage == null || latestReadMessage.getSend_time() <= lastestDeliveredMessage.getSend_time())) {
            textView.setText(R.string.chatui_chat_msg_delivered_tip);
            visible = true;
        }

        // A matching latest-read message overrides the delivered text, and the read time is
        // included only when it is positive.
        if (latestReadMessage != null && MsgUtils.isSameMessage(mChatContext.getMyUserId(), latestReadMessage, mMsg)) {
            long markReadTime = latestReadMessage.getMark_read_time();
            if (markReadTime > 0) {
                String desc = mContext.getString(R.string.chatui_chat_msg_mark_as_read_with_time,
                        ChatDateUtil.formatMarkReadTime(markReadTime));
                textView.setText(desc);
            } else {
                textView.setText(R.string.chatui_chat_msg_mark_as_read_no_time);
            }
            visible = true;
        }

        // Visibility is set on every bind, so a recycled row does not keep an old label.
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置消息发送状态UI
     */
    private void setupMessageSendStatus() {
        final ImageView view = mViewHolder.mMsgStatusImageView;
        // Stops any spinner a recycled row may still be running.
        view.clearAnimation();

        // 是否显示发送进度要发Blocked提示的标志
        int visibility;
        boolean abnormal = false;
        int drawableId = 0;

        int messageStatus = mMsg.getStatus();
        // Status 1 spins a loading circle, one turn per 1600 ms, repeating forever. Statuses 6 and
        // 4 show the abnormal icon. Any other status hides the icon but keeps its space with
        // INVISIBLE.
        switch (messageStatus) {
            case 1: {
                visibility = View.VISIBLE;
                drawableId = R.drawable.chatui_chat_loading_circle;
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                rotateAnimation.setDuration(1600);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                view.startAnimation(rotateAnimation);
                break;
            }
            // Falls through to case 4 so status 6 gets the same icon and also raises the blocked
            // prompt.
            case 6: {
                abnormal = true;
            }
            case 4: {
                visibility = View.VISIBLE;
                drawableId = R.drawable.chatui_ic_msg_status_abnormal_big;
                break;
            }
            default: {
                visibility = View.INVISIBLE;
            }
        }

        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            view.setImageResource(drawableId);
        }

        TextView blockedPromotTextView = mViewHolder.mBlockedPromptTextView;
        if (abnormal) {
            blockedPromotTextView.setText(R.string.chatui_chat_msg_blocked_prompt);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) blockedPromotTextView.getLayoutParams();
            // Pushes the prompt down by the time bar height.
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.chatui_chat_msg_time_bar_height);
            blockedPromotTextView.setLayoutParams(params);
            blockedPromotTextView.setVisibility(View.VISIBLE);
        } else {
            blockedPromotTextView.setVisibility(View.GONE);
        }

        // Set or cleared on every bind, so a recycled row never keeps a resend tap it no longer
        // needs.
        if (blockedOrFail(messageStatus)) {
            view.setOnClickListener(this);
        } else {
            view.setOnClickListener(null);
        }
    }

    private static boolean blockedOrFail(int status) {
        return status == 6
                || status == 4;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        final int id = v.getId();
        // The status is checked again at tap time against whatever message was bound last.
        if (id == R.id.iv_chat_msg_status) {
            final int status = mMsg.getStatus();
            if (blockedOrFail(status)) {
                EventBus.getDefault().post(new ResendMsgEvent(mMsg));
            }
        }
    }

}
