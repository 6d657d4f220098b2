/*
 * Latest message per feed category, one UnreadMsgItemVo for each of five categories. Each stays
 * null when the response lacks it.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 消息服务，各分类最新消息
 */
public class LastMsgFeedBean {
    public UnreadMsgItemVo agentTaskInfo;
    public UnreadMsgItemVo buildingInfo;
    public UnreadMsgItemVo houseInfo;
    public UnreadMsgItemVo customerInfo;
    public UnreadMsgItemVo assistantInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
