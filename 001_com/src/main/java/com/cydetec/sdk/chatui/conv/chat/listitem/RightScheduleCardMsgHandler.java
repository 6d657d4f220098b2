/*
 * Shows a schedule card message in a right-side row. The row holder wraps the detail layout in a
 * ScheduleCardMsgHelper.ScheduleCardViewHolder once. Each bindView then hands the whole message,
 * with the message-type label from the base holder, to ScheduleCardMsgHelper.bindView.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightScheduleCardMsgHandler extends BaseRightMsgHandler<RightScheduleCardMsgHandler.RightScheduleCardViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightScheduleCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_schedule_card_right);
    }

    @Override
    protected RightScheduleCardViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightScheduleCardViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Unlike the house and community cards, the raw message is passed here, so any parsing of
        // its content happens inside the helper.
        ScheduleCardMsgHelper.bindView(mContext, mViewHolder.mHolder, mViewHolder.mMsgTypeTextView, mMsg);
    }

    static class RightScheduleCardViewHolder extends BaseRightViewHolder {
        /**
         * Created once in the constructor from detailLayout and reused on every later bind.
         */
        final ScheduleCardMsgHelper.ScheduleCardViewHolder mHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public RightScheduleCardViewHolder(@NonNull View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            mHolder = new ScheduleCardMsgHelper.ScheduleCardViewHolder(detailLayout);
        }
    }
}
