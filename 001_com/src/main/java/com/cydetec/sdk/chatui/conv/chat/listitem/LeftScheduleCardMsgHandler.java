/*
 * Binds an incoming schedule card row. At creation the holder wraps the detail layout in a
 * ScheduleCardViewHolder. Each bind then passes that holder, the message-type label and the raw
 * message to ScheduleCardMsgHelper.bindView.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

public class LeftScheduleCardMsgHandler extends BaseLeftMsgHandler<LeftScheduleCardMsgHandler.LeftScheduleCardViewHolder> {

    public LeftScheduleCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_schedule_card_left);
    }

    @Override
    protected LeftScheduleCardViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftScheduleCardViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();
        ScheduleCardMsgHelper.bindView(mContext, mViewHolder.mHolder, mViewHolder.mMsgTypeTextView, mMsg);
    }

    /**
     * The card's inner holder is created once per row and kept final, and every bindView reuses
     * it.
     */
    static class LeftScheduleCardViewHolder extends BaseLeftViewHolder {
        final ScheduleCardMsgHelper.ScheduleCardViewHolder mHolder;

        public LeftScheduleCardViewHolder(@NonNull View view, View detailView) {
            super(view, detailView);
            mHolder = new ScheduleCardMsgHelper.ScheduleCardViewHolder(detailView);
        }
    }
}
