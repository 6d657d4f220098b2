/*
 * Event carrying a list of Msg objects in a public field; the constructor stores the given list
 * reference as is.
 */
package com.cydetec.sdk.im.event;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.io.Serializable;
import java.util.List;

public class MsgSyncEvent implements Serializable {
    public List<Msg> mMsgList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MsgSyncEvent(List<Msg> msgList) {
        mMsgList = msgList;
    }
}
