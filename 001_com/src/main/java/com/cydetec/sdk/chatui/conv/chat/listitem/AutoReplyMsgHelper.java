/*
 * Renders an auto-reply message into a message-type TextView as the localized auto-reply text
 * around the message content. For the user's own messages it can also add a clickable white link
 * that opens the auto-reply settings page. Whether that link appears is tracked in the ChatState
 * shared through ChatContext. The first own auto-reply rendered claims the hint and records its
 * message id, and later renders show the link only for that same message id.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.context.ChatContext;
import com.cydetec.sdk.chatui.conv.chat.context.ChatState;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.view.ClickableTextColorSpan;
import com.cydetec.sdk.im.db.wrapper.Msg;

class AutoReplyMsgHelper {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param isMe 是否是我的消息
     */
    static void setupView(@NonNull final Context context, @NonNull final ChatContext chatContext,
            @NonNull final Msg msg, @NonNull TextView mMsgTypeTextView, boolean isMe) {
        // The builder starts with the formatted auto-reply text, so the optional link is appended
        // after the message content.
        SpannableStringBuilder builder = new SpannableStringBuilder(
                context.getString(R.string.chatui_chat_msg_display_type_auto_reply, msg.getContent()));
        if (isMe) {
            ChatState chatState = chatContext.getChatState();
            boolean isFirst = chatState.isFirstTimeShowAutoReplyHint();
            Long autoReplyHintId = chatState.getShowAutoReplyHintMsgId();
            // The null check runs first, so an unset stored id yields false instead of being
            // compared with the message id.
            boolean isTheSameMsg = autoReplyHintId != null && msg.getMsg_id() == autoReplyHintId;
            // Example: the first own auto-reply with id 42 claims the hint, and later binds show
            // the link only for id 42.
            if (isFirst || isTheSameMsg) {
                // Only the first render records the id and clears the flag, so later renders,
                // including re-binds of a recycled row, match by id instead.
                if (isFirst) {
                    chatState.setFirstTimeShowAutoReplyHint(false);
                    chatState.setShowAutoReplyHintMsgId(msg.getMsg_id());
                }
                int whiteColor = ContextCompat.getColor(context, R.color.white);
                ClickableTextColorSpan span = new ClickableTextColorSpan(whiteColor, true);
                span.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        ChatUiSdk.getBusinessDependency().jumpToAutoReplySettingPage(context);
                    }
                });

                // startPos marks where the link text begins, so the span covers only the appended
                // settings text and not the auto-reply body.
                int startPos = builder.length();
                builder.append(context.getString(R.string.chatui_chat_auto_reply_set_auto_reply_settings));
                builder.setSpan(span, startPos, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ChatUiSdk.getBusinessDependency().onAddLinkToTextMsg(mMsgTypeTextView, isMe);
                // The movement method routes taps on the text to the clickable span; without it
                // the link would show but not respond.
                mMsgTypeTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The text is set in every case, so another user's auto-reply, or an own one that did not
        // win the hint, shows only the formatted content.
        mMsgTypeTextView.setText(builder);
    }
}
