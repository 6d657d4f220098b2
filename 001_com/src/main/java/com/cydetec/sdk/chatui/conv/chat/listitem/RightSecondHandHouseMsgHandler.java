/*
 * Shows a second-hand house card message in a right-side row. Its ViewHolder wraps the detail
 * layout in a SecondHandHouseMsgHelper.ViewHolder once. Each bindView parses a
 * SecondHandHouseCardBean and lets SecondHandHouseMsgHelper fill those views and the message-type
 * label. RightNewHouseMsgHandler also uses this ViewHolder with its own layout.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class RightSecondHandHouseMsgHandler extends BaseRightMsgHandler<RightSecondHandHouseMsgHandler.ViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightSecondHandHouseMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_second_hand_house_right);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new ViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The bean is not null-checked here. It goes unchanged to the helper with the detail
        // holder and label.
        SecondHandHouseCardBean bean = MsgContentUtils.getSecondHandHouseCardBean(mMsg);
        SecondHandHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
    }

    static class ViewHolder extends BaseRightViewHolder {
        /**
         * Shared with RightNewHouseMsgHandler, so changing how this holder is built affects both
         * card types.
         */
        final SecondHandHouseMsgHelper.ViewHolder mDetailHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(@NonNull View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            mDetailHolder = new SecondHandHouseMsgHelper.ViewHolder(detailLayout);
        }
    }
}
