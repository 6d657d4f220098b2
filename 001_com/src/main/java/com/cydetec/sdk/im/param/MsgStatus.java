package com.cydetec.sdk.im.param;

/**
 * Values of Msg.status. MsgType's debug text names them by their field names less "send_".
 */
public class MsgStatus {
    public static final int SEND_SENDING = 1;
    public static final int SEND_SUCCESS = 2;
    public static final int SEND_DELIVERED = 3;
    public static final int SEND_FAILED = 4;
    public static final int SEND_READ = 5;
    public static final int SEND_BLOCKED = 6;
}
