/*
 * Appointment draft data: the chosen houses as DraftHouseInfoVo entries, plus ucid, call name,
 * mobile, dkId, a schedule start and end time, two meeting-address strings and src.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 带看/约看草稿
 */

public class BookShowCreateForm implements Serializable {
    public List<DraftHouseInfoVo> houseInfo;

    public long ucid;
    public String callName;
    public String mobile;
    public long dkId;
    public long scheduleStartTime;
    public long scheduleEndTime;
    public String meetAddrStr;
    public String meetAddrApiStr;
    public int src;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
