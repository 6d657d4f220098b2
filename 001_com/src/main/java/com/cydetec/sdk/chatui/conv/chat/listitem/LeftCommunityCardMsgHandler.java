/*
 * Renders a community card from the other side. The constructor supplies the left community detail
 * layout, newViewHolder adds a CommunityCardMsgHelper.ViewHolder for that layout, and bindView
 * parses the card from the message and hands it to CommunityCardMsgHelper.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

/**
 * 左边-小区消息
 */
public class LeftCommunityCardMsgHandler extends BaseLeftMsgHandler<LeftCommunityCardMsgHandler.ViewHolder> {

    public LeftCommunityCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_community_left);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new ViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();

        // setupView accepts a null bean and then clears the card, so a message that yields no card
        // still binds.
        CommunityCardBean bean = MsgContentUtils.getCommunityCardBean(mMsg);

        CommunityCardMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);

    }

    // ------------------------------------------------------------------

    static class ViewHolder extends BaseLeftViewHolder {

        final CommunityCardMsgHelper.ViewHolder mDetailHolder;


        public ViewHolder(@NonNull View rootView, View detailView) {
            super(rootView, detailView);
            // detailView is the detail layout given to the constructor; the helper's holder looks
            // up the card's child views inside it.
            mDetailHolder = new CommunityCardMsgHelper.ViewHolder(detailView);
        }
    }
}
