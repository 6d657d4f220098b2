/*
 * Binds an incoming rich-text row. It shares the plain-text layout and LeftTextMsgViewHolder, and
 * RichTextMsgHelper renders the whole message into that one TextView.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

public class LeftRichTextMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {
    public LeftRichTextMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    /**
     * Because the text holder is reused, the detail root is cast to TextView, which the text
     * layout provides.
     */
    @Override
    protected LeftTextMsgHandler.LeftTextMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftTextMsgHandler.LeftTextMsgViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        RichTextMsgHelper.setupView(mContext, mMsg, mViewHolder.mMsgTextView);
    }
}
