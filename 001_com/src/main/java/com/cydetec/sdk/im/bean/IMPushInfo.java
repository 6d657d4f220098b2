package com.cydetec.sdk.im.bean;

/**
 * The IM part of a push: which message arrived in which conversation.
 */
public class IMPushInfo {
    public long conv_id;
    public long msg_id;
}
