/*
 * View holder for other users' message rows, adding a type label to the base timestamp and avatar
 * views.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.common.util.view.V;

public class BaseLeftViewHolder extends ChatViewHolderBase {
    public TextView mMsgTypeTextView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseLeftViewHolder(@NonNull View rootView, @Nullable View detailView) {
        super(rootView, detailView);
        // Looked up from the row root, not the detail view, so the label can sit outside the
        // detail layout.
        mMsgTypeTextView = V.findView(rootView, R.id.tv_chatui_chat_card_type);
    }

}
