/*
 * Immutable bundle of the adapter, Android context and chat context; the factory passes it to
 * every handler it creates, so all handlers of one manager share it.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.chat.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.context.ChatContext;

public class MsgHandlerParam {
    public final ChatAdapter mChatAdapter;
    public final Context mContext;
    public final ChatContext mChatContext;

    public MsgHandlerParam(@NonNull ChatAdapter chatAdapter,
                           @NonNull Context context,
                           @NonNull ChatContext chatContext) {
        mChatAdapter = chatAdapter;
        mContext = context;
        mChatContext = chatContext;
    }
}
