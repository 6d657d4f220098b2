/*
 * Puts a text message's content into a text view, then lets the business dependency add links to
 * it, telling it whether the host sent the message.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.text.TextUtils;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.init.ChatUiSdk;

class TextMsgHelper {
    private static final String TAG = "TextMsgHelper";

    static void setTextView(TextView textView, String msgContent, boolean msgFromHost) {
        textView.setText(msgContent);
        // This runs after setText so the link step sees the current content. Empty content is
        // still set and is only logged.
        ChatUiSdk.getBusinessDependency().onAddLinkToTextMsg(textView, msgFromHost);
        if (TextUtils.isEmpty(msgContent)) {
            Logg.e(TAG, "msg is empty: " + msgContent);
        }
    }
}
