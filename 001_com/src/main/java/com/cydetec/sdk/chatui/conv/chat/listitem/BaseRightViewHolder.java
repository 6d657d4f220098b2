/*
 * View holder for own-message rows. Beyond the base timestamp and avatar views, it finds the
 * send-status icon, read-status label, type label and blocked prompt, each looked up from the row
 * root. BaseRightMsgHandler fills all of them on every bind.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.common.util.view.V;

public class BaseRightViewHolder extends ChatViewHolderBase {
    public ImageView mMsgStatusImageView;
    public TextView mReadStatusTextView;
    public TextView mMsgTypeTextView;
    public TextView mBlockedPromptTextView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseRightViewHolder(View rootView, View detailView) {
        super(rootView, detailView);

        // This icon is also the view whose id BaseRightMsgHandler.onClick checks before posting a
        // resend.
        mMsgStatusImageView = V.findView(rootView, R.id.iv_chat_msg_status);
        mReadStatusTextView = V.findView(rootView, R.id.tv_chat_msg_read_status);
        mMsgTypeTextView = V.findView(rootView, R.id.tv_chatui_chat_card_type);
        mBlockedPromptTextView = V.findView(rootView, R.id.tv_chat_blocked_prompt);
    }
}
