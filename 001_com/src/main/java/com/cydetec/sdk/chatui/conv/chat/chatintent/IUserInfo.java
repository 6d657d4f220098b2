package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.support.annotation.NonNull;

/**
 * The first step of opening a chat: which conversation (by its id or the other user's id), or
 * the one already open.
 */
public interface IUserInfo {
    IMsgBuilderActions userId(@NonNull String id);

    IMsgBuilderActions convId(long convId);

    IMsgBuilderActions sendToCurrentConv();
}
