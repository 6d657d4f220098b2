package com.torneza.im.ui.newim;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torneza.im.R;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.chat.listitem.BaseLeftMsgHandler;
import com.cydetec.sdk.chatui.conv.chat.listitem.BaseLeftViewHolder;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgHandlerParam;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

/**
 * The app's own row of a second-hand house card someone else sent (the mirror of
 * {@link RightSecondHandHouseMsgHandler}).
 */
public class LeftSecondHandHouseMsgHandler extends BaseLeftMsgHandler<LeftSecondHandHouseMsgHandler.ViewHolder> {

    static class ViewHolder extends BaseLeftViewHolder {
        final SencondHouseMsgHelper.ViewHolder mDetailHolder;

        public ViewHolder(@NonNull View rootView, View detailView) {
            super(rootView, detailView);
            mDetailHolder = new SencondHouseMsgHelper.ViewHolder(detailView);
        }
    }

    public LeftSecondHandHouseMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.view_house_card_left);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new ViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        SecondHandHouseCardBean bean = MsgContentUtils.getSecondHandHouseCardBean(mMsg);
        SencondHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, bean);
    }
}
