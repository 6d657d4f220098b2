/*
 * Shows a plain text message in a right-side row. bindView lets the base class bind the common row
 * parts, then sets the message content through TextMsgHelper. Its RightTextMsgViewHolder is also
 * used by the auto-reply, rich-text and unknown-type handlers, which all inflate the same right
 * text layout.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightTextMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightTextMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // mIsMe goes to the helper along with the content, so the text setup can differ by sender.
        TextMsgHelper.setTextView(mViewHolder.mMsgTextView, mMsg.getContent(), mIsMe);
    }

    @Override
    public RightTextMsgViewHolder newViewHolder(@NonNull final View baseLayout, @Nullable final View detailLayout) {
        return new RightTextMsgViewHolder(baseLayout, detailLayout);
    }

    static class RightTextMsgViewHolder extends BaseRightViewHolder {
        TextView mMsgTextView;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        RightTextMsgViewHolder(View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            // The root of the detail layout is itself the TextView. Any layout used with this
            // holder must have a TextView root, or this cast throws ClassCastException.
            mMsgTextView = (TextView) detailLayout;
        }
    }
}
