/*
 * Groups one message feed item with a long time and three unread counters: buy, rent and
 * new-house.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.message.model.MsgFeedBean;
import com.cydetec.nuwa.Hack;

public class MsgPushFeedBean {
    public MsgFeedBean msgFeedBean;
    public long time;
    public int unReadNumBuy;
    public int unReadNumRent;
    public int unReadNumNewhouse;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
