/*
 * Links a sent message's msg_local_id to its msg_id, with conv_id and send_time.
 */
package com.cydetec.sdk.im.bean;

public class MsgSendResult {
    public long conv_id;
    public long msg_id;
    public long msg_local_id;
    public long send_time;
}
