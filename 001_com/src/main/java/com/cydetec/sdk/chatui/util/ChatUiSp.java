package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.sdk.common.ContextHolder;

/**
 * The chat UI's settings on the device.
 */
public class ChatUiSp {
    private static ChatUiSp sInstance;
    private final SharedPreferences mSp;

    private ChatUiSp(Context context) {
        mSp = context.getSharedPreferences("chatui", Context.MODE_PRIVATE);
    }

    public static synchronized ChatUiSp getInstance() {
        if (sInstance == null) {
            sInstance = new ChatUiSp(ContextHolder.appContext());
        }
        return sInstance;
    }

    public boolean isFirstTimeShowAutoReplyHint() {
        return mSp.getBoolean("first_time_show_auto_reply_hint", true);
    }

    public void setFirstTimeShowAutoReplyHint(boolean isFirstTime) {
        mSp.edit().putBoolean("first_time_show_auto_reply_hint", isFirstTime).apply();
    }
}
