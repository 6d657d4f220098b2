/*
 * Binds an incoming new-house card row. It parses a NewHouseMsgBean from the message and hands it
 * to NewHouseMsgHelper.setupView, together with the detail holder and the message-type label.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class LeftNewHouseMsgHandler extends BaseLeftMsgHandler<LeftSecondHandHouseMsgHandler.ViewHolder> {

    public LeftNewHouseMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_new_house_left);
    }

    /**
     * Reuses the second-hand house holder type, so the new-house detail layout is wrapped by the
     * same SecondHandHouseMsgHelper.ViewHolder.
     */
    @Override
    protected LeftSecondHandHouseMsgHandler.ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftSecondHandHouseMsgHandler.ViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        NewHouseMsgBean bean = MsgContentUtils.getNewHouseCardBean(mMsg);

        NewHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
    }

}
