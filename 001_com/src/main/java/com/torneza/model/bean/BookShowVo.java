/*
 * Full record of one viewing appointment: the houses, contact details and ids, a status code,
 * schedule and action timestamps, broker details, the meeting address, an optional draft and
 * display fields such as title and shareUrl. The STATUS_ codes are not contiguous: 1, 3, 4, 6, 7
 * and 8 mark progress, 20 completion, and 44 to 46 cancellation and expiry.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class BookShowVo implements Serializable {

    public static final int STATUS_AGENT_DRAFT = 1; // 经纪人草稿
    public static final int STATUS_WAIT_GRAB = 3; // 等待抢单
    public static final int STATUS_WAIT_ACCEPT = 4; // 等待接单，接单超时
    public static final int STATUS_ALREADY_ARRANGED = 6; // 已安排，接单成功
    public static final int STATUS_VISITING = 7; // 带看中/约看中，接单成功，且在约定时间内
    public static final int STATUS_WAIT_ADD = 8; // 等待记录(带看/约看)
    public static final int STATUS_AGENT_CANCEL = 44; // 经纪人取消接单
    public static final int STATUS_USER_CANCEL = 45; // 用户取消预约
    public static final int STATUS_OUT_OF_DATE = 46; // 过期
    public static final int STATUS_COMPLETED = 20; // 已完成

    /**
     * Shares the value 1 with STATUS_AGENT_DRAFT, so a status of 1 matches both constants, and one
     * switch cannot list both as cases.
     */
    public static final int STATUS_BOOK_SHOW_DRAFT = 1; //带看草稿（适用于： 经纪人修改 和 自发抢单）

    public List<BookShowHouseInfo> houseData;

    public long id;
    public long ucid;
    public String callName;
    public String customerId;
    public String mobile;
    public int status;
    public long createTime;
    public long updateTime;
    public long scheduleStartTime;
    public long scheduleEndTime;
    public String meetAddrStr;
    public String meetAddrApiStr;
    public int hasDraft;
    public int src;
    /**
     * A nested draft that may be null; hasDraft is a separate int that this class does not keep in
     * step with it.
     */
    public BookShowDraftVo draft;
    public String userNote;
    public long startTime;
    public long endTime;
    public String actionTimeType; //even,odd
    public long winTime;
    public long acceptTime;
    public int brokerActionStatus;
    public int brokerScheduleStatus; //经纪人修改时间对状态(even: 1, odd: 2)
    public long brokerActionTime;
    public long brokerId;
    public String brokerName;
    public String brokerMobile;
    public long generalDate;
    public int generalTime;
    public boolean customerAdded;
    public String cityCode;
    public long recordTime;
    public boolean isLj;
    public long cancelTime;
    public String lateReason;
    public String shareUrl;
    public long checkTime;
    public String title;
    public int statusLabel;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
