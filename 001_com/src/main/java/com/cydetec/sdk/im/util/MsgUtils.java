package com.cydetec.sdk.im.util;

import com.cydetec.sdk.im.db.wrapper.Msg;

public class MsgUtils {
    /**
     * Two rows are the same message when they share the server msg_id, or, for a message this user
     * sent that has no msg_id yet, the same local_msg_id.
     */
    public static boolean isSameMessage(String myUserId, Msg a, Msg b) {
        if (a == null || b == null || a.getConv_id() != b.getConv_id()) {
            return false;
        }
        if (a.getMsg_id() != 0 && a.getMsg_id() == b.getMsg_id()) {
            return true;
        }
        return a.getLocal_msg_id() != 0 && a.getLocal_msg_id() == b.getLocal_msg_id()
                && myUserId != null && myUserId.equals(a.getMsg_from()) && myUserId.equals(b.getMsg_from());
    }
}
