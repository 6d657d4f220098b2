/*
 * Binds an incoming second-hand house card row. It parses a SecondHandHouseCardBean from the
 * message and passes it to SecondHandHouseMsgHelper.setupView with the detail holder and the type
 * label. Its ViewHolder is also used by the new-house handler.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

public class LeftSecondHandHouseMsgHandler extends BaseLeftMsgHandler<LeftSecondHandHouseMsgHandler.ViewHolder> {

    public LeftSecondHandHouseMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_second_hand_house_left);
    }

    @Override
    protected ViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new ViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // The bean goes to the helper as parsed, with no null check here, so the helper gets
        // whatever MsgContentUtils returns.
        SecondHandHouseCardBean houseBean = MsgContentUtils.getSecondHandHouseCardBean(mMsg);

        SecondHandHouseMsgHelper.setupView(mContext, mViewHolder.mDetailHolder,
                mViewHolder.mMsgTypeTextView, houseBean);
    }

    /**
     * Shared with LeftNewHouseMsgHandler, so a change to its fields affects both card types.
     */
    static class ViewHolder extends BaseLeftViewHolder {
        final SecondHandHouseMsgHelper.ViewHolder mDetailHolder;

        public ViewHolder(@NonNull View rootView, View detailView) {
            super(rootView, detailView);
            mDetailHolder = new SecondHandHouseMsgHelper.ViewHolder(detailView);
        }
    }
}
