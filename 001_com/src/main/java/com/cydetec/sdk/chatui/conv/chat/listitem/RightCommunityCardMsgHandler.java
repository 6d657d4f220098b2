/*
 * Shows a community card message in a right-side row. The row holder wraps the detail layout in a
 * CommunityCardMsgHelper.ViewHolder once, when the holder is created. Each bindView parses the
 * message into a CommunityCardBean. CommunityCardMsgHelper then fills those views and the
 * message-type label from the base holder.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class RightCommunityCardMsgHandler extends BaseRightMsgHandler<RightCommunityCardMsgHandler.ViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightCommunityCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_community_right);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new ViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // No null check is made here. Whatever getCommunityCardBean returns goes straight to the
        // helper.
        CommunityCardBean bean = MsgContentUtils.getCommunityCardBean(mMsg);
        CommunityCardMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
    }

    static class ViewHolder extends BaseRightViewHolder {
        /**
         * Built once per row holder, so the helper's detail views are not looked up again on every
         * bind.
         */
        final CommunityCardMsgHelper.ViewHolder mDetailHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(@NonNull View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            mDetailHolder = new CommunityCardMsgHelper.ViewHolder(detailLayout);
        }
    }
}
