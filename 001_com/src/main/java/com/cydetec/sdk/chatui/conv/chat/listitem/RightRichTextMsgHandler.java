/*
 * Shows an HTML rich-text message in a right-side row, reusing the plain text layout and
 * RightTextMsgViewHolder. After the base bind, RichTextMsgHelper parses the content and routes its
 * links through the business dependency.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightRichTextMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightRichTextMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    protected RightTextMsgHandler.RightTextMsgViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightTextMsgHandler.RightTextMsgViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The helper sets the text view's text and movement method again on each bind, replacing
        // anything left from an earlier message.
        RichTextMsgHelper.setupView(mContext, mMsg, mViewHolder.mMsgTextView);
    }
}
