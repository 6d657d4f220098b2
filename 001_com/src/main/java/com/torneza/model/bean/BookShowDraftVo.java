/*
 * A stored appointment draft: BookShowHouseInfo entries plus ids, contact details, status and
 * validity flags, create and update timestamps, a schedule window, meeting-address strings, src
 * and broker fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 带看/约看草稿
 */

public class BookShowDraftVo implements Serializable {
    public List<BookShowHouseInfo> houseData;

    public long id;
    public long ucid;
    public String callName;
    public String mobile;
    public int status;
    public long createTime;
    public long updateTime;
    /**
     * validFlag and hasDraft are ints rather than booleans, and this class fixes no range for
     * them.
     */
    public int validFlag;
    public int hasDraft;
    public String userNote;
    public long scheduleStartTime;
    public long scheduleEndTime;
    public String meetAddrStr;
    public String meetAddrApiStr;
    public int src;
    public int brokerScheduleStatus; //经纪人修改时间对状态(even: 1, odd: 2)
    public int modifierType; //修改人类型
    public long brokerId;
    public long generalDate;
    public int generalTime;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
