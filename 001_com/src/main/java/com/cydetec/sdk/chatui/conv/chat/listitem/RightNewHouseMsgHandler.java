/*
 * Shows a new-house card message in a right-side row with its own new-house layout. It reuses
 * RightSecondHandHouseMsgHandler.ViewHolder for that layout. bindView parses a NewHouseMsgBean and
 * passes it, with the message-type label, to NewHouseMsgHelper.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class RightNewHouseMsgHandler extends BaseRightMsgHandler<RightSecondHandHouseMsgHandler.ViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightNewHouseMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_new_house_right);
    }

    @Override
    protected RightSecondHandHouseMsgHandler.ViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        // The borrowed holder builds a SecondHandHouseMsgHelper.ViewHolder, yet NewHouseMsgHelper
        // receives it. A change to that holder or its view IDs therefore also affects this
        // handler.
        return new RightSecondHandHouseMsgHandler.ViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        NewHouseMsgBean bean = MsgContentUtils.getNewHouseCardBean(mMsg);
        NewHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
    }
}
