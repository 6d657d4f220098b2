package com.cydetec.sdk.im.bean;

/**
 * Pairs a message id with a time value and has no logic of its own.
 */
public class ReadedMsg {
    public long time;
    public long msg_id;
}
