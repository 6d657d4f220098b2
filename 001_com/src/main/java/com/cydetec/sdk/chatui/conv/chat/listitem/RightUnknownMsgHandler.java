/*
 * Shows a message of an unrecognized type in a right-side row, reusing the right text layout and
 * RightTextMsgViewHolder. After the base bind, UnknownTypeMsgHelper fills the text view.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightUnknownMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightUnknownMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    protected RightTextMsgHandler.RightTextMsgViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightTextMsgHandler.RightTextMsgViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Only the context and the text view reach the helper. Nothing from the message itself is
        // passed.
        UnknownTypeMsgHelper.setupView(mContext, mViewHolder.mMsgTextView);
    }
}
