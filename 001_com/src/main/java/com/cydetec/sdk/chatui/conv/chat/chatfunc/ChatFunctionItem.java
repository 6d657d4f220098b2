package com.cydetec.sdk.chatui.conv.chat.chatfunc;

/**
 * One button of the chat's function panel, given by the host app.
 */
public class ChatFunctionItem {
    public final int functionId;
    public final String name;
    public final int iconRes;

    public ChatFunctionItem(int functionId, String name, int iconRes) {
        this.functionId = functionId;
        this.name = name;
        this.iconRes = iconRes;
    }
}
