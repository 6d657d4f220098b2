package com.cydetec.sdk.chatui.conv.bean;

import android.support.annotation.Keep;

@Keep
public class SecretCardMsgBean {
    // 暗号消息
    // c:// 为暗号消息, 其余为加解密消息...
    public String bizId;
    /**
     * Both fields stay null until assigned, so check them before use.
     */
    public String url;
}
