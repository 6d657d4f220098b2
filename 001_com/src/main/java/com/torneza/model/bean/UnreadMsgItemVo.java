/*
 * Serializable unread summary for one user: an overall count, separate buy, rent and new-house
 * counts, and the latest message as a MsgFeedBean.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.message.model.MsgFeedBean;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class UnreadMsgItemVo implements Serializable
{
    private static final long serialVersionUID = -3219451003175964529L;

    /** 该用户的未读消息条数 */
    public int count;

    public int buyCount;

    public int rentCount;

    public int nhCount;

    public MsgFeedBean lastInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
