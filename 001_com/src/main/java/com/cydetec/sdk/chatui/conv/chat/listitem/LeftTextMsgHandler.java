/*
 * Binds an incoming plain-text row, setting the message content through TextMsgHelper.setTextView
 * along with the mIsMe flag. Its LeftTextMsgViewHolder is also used by the rich-text and
 * unknown-type handlers.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

public class LeftTextMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {

    public LeftTextMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    /**
     * 给界面赋值
     */
    @Override
    public void bindView() {
        super.bindView();
        // Passes the raw stored content and the mIsMe flag; any formatting is left to the helper.
        TextMsgHelper.setTextView(mViewHolder.mMsgTextView, mMsg.getContent(), mIsMe);
    }

    @Override
    public LeftTextMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftTextMsgViewHolder(rootView, detailView);
    }

    /**
     * The whole detail layout is the TextView. The cast needs the layout root to be a TextView,
     * and a null detailView leaves mMsgTextView null.
     */
    static class LeftTextMsgViewHolder extends BaseLeftViewHolder {
        TextView mMsgTextView;

        LeftTextMsgViewHolder(View rootView, View detailView) {
            super(rootView, detailView);

            mMsgTextView = (TextView) detailView;
        }
    }

}
