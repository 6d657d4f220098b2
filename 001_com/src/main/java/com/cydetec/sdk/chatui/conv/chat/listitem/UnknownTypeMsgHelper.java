/*
 * Sets the given text view to the fixed string resource that describes an unknown-type message.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

class UnknownTypeMsgHelper {

    static void setupView(Context context, TextView textView) {
        textView.setText(R.string.chatui_chat_unknown_type_msg_description);
    }
}
