/*
 * Shows a URL card message in a right-side row. The row holder wraps the detail layout in a
 * UrlCardMsgHelper.UrlCardViewHolder once. Each bindView passes the raw message and the
 * message-type label from the base holder to UrlCardMsgHelper.bindView, which fills the card.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightUrlCardMsgHandler extends BaseRightMsgHandler<RightUrlCardMsgHandler.ViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightUrlCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_url_card_right);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new ViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The whole message goes to the helper, so the card content is read from it there, not
        // parsed in this handler.
        UrlCardMsgHelper.bindView(mContext, mViewHolder.mHolder, mViewHolder.mMsgTypeTextView, mMsg);
    }

    static class ViewHolder extends BaseRightViewHolder {
        /**
         * Built once from detailLayout in the constructor and reused across binds of this row.
         */
        final UrlCardMsgHelper.UrlCardViewHolder mHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(@NonNull View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            mHolder = new UrlCardMsgHelper.UrlCardViewHolder(detailLayout);
        }
    }
}
