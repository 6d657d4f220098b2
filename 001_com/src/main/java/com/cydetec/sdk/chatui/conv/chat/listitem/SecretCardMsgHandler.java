/*
 * Handles the secret card message item. It replaces the base layout with its own and shows only
 * the message's send time, formatted by ChatDateUtil, in a text view that is looked up inside the
 * detail view.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.ChatDateUtil;
import com.cydetec.sdk.common.util.view.V;

public class SecretCardMsgHandler extends BaseMsgHandler<SecretCardMsgHandler.SecretCardViewHolder> {

    public SecretCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, 0, false);
    }

    @Override
    protected int overrideBaseLayoutResId() {
        return R.layout.chatui_chat_item_detail_public_eye_secret_card;
    }

    @Override
    protected void bindView() {
        // mMsg and mViewHolder are inherited from BaseMsgHandler; the view holder used here is the
        // one built by newViewHolder.
        String dateTime = ChatDateUtil.formatPublicCardTime(mMsg.getSend_time());
        mViewHolder.mSendTimeTextView.setText(dateTime);
    }

    @Override
    protected SecretCardViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new SecretCardViewHolder(rootView, detailView);
    }


    static class SecretCardViewHolder extends ChatViewHolderBase {

        TextView mSendTimeTextView;

        SecretCardViewHolder(View rootView, View detailView) {
            super(rootView, detailView);
            mSendTimeTextView = V.findView(detailView, R.id.tv_chatui_public_card_msg_time);
        }
    }
}
