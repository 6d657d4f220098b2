package com.cydetec.sdk.chatui.conv.bean;

/**
 * The logged-in user as the chat shows them.
 */
public class MyInfoBean {
    public String userId;
    public String avatarUrl;
}
