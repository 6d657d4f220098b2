/*
 * Renders an auto-reply message from the other side by reusing the left text message layout and
 * its view holder. bindView lets the base class bind the shared parts first, then
 * AutoReplyMsgHelper fills the text view.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

public class LeftAutoReplyMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {

    public LeftAutoReplyMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    @Override
    protected LeftTextMsgHandler.LeftTextMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftTextMsgHandler.LeftTextMsgViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();

        // mIsMe is passed on so the helper knows which side the message belongs to.
        AutoReplyMsgHelper.setupView(mContext, mChatContext, mMsg, mViewHolder.mMsgTextView, mIsMe);
    }
}
