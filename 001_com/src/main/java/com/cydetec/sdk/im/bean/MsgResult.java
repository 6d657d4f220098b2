/*
 * Pairs a sequence number with the message record it belongs to.
 */
package com.cydetec.sdk.im.bean;

public class MsgResult {
    public int seq;
    public MsgResultInfo msg;
}
