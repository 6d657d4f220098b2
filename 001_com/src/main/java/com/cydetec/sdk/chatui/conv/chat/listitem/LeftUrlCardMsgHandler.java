/*
 * Binds an incoming URL card row. At creation the holder wraps the detail layout in a
 * UrlCardViewHolder. Each bind then passes that holder, the message-type label and the message to
 * UrlCardMsgHelper.bindView.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

public class LeftUrlCardMsgHandler extends BaseLeftMsgHandler<LeftUrlCardMsgHandler.ViewHolder> {

    public LeftUrlCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_url_card_left);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new ViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        UrlCardMsgHelper.bindView(mContext, mViewHolder.mHolder, mViewHolder.mMsgTypeTextView, mMsg);
    }

    /**
     * The inner card holder is built once from detailView and kept final, so every bind reuses it.
     */
    static class ViewHolder extends BaseLeftViewHolder {
        final UrlCardMsgHelper.UrlCardViewHolder mHolder;

        public ViewHolder(@NonNull View view, View detailView) {
            super(view, detailView);
            mHolder = new UrlCardMsgHelper.UrlCardViewHolder(detailView);
        }
    }
}
