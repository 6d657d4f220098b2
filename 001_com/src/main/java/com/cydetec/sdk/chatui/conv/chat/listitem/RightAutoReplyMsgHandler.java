/*
 * Shows an auto-reply message in a right-side row, reusing the right-hand text layout and
 * RightTextMsgViewHolder. After the base class binds the shared row parts, AutoReplyMsgHelper
 * fills the text view using the chat context, the message and mIsMe.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightAutoReplyMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightAutoReplyMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    protected RightTextMsgHandler.RightTextMsgViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightTextMsgHandler.RightTextMsgViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The helper writes the text view after super.bindView, so whatever the base bind touches
        // is set before the reply text.
        AutoReplyMsgHelper.setupView(mContext, mChatContext, mMsg, mViewHolder.mMsgTextView, mIsMe);
    }
}
