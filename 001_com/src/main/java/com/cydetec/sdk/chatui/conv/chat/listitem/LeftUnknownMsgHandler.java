/*
 * Binds an incoming message of unrecognised type using the plain-text layout and holder.
 * UnknownTypeMsgHelper fills the TextView from the context alone, so the message content is not
 * read here.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

/**
 * 未识别消息，左侧
 */
public class LeftUnknownMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {

    public LeftUnknownMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    /**
     * Reuses the text holder, so the detail root must be a TextView.
     */
    @Override
    protected LeftTextMsgHandler.LeftTextMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftTextMsgHandler.LeftTextMsgViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        UnknownTypeMsgHelper.setupView(mContext, mViewHolder.mMsgTextView);
    }
}
