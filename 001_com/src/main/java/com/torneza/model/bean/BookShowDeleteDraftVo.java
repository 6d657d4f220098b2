/*
 * Mirrors the fields of BookShowCreateForm, except that houses are listed only by string id and a
 * createTime is added; no time unit is fixed by this class.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class BookShowDeleteDraftVo implements Serializable {
    public List<String> houseIds;

    public long ucid;
    public String callName;
    public String mobile;
    public long dkId;
    public long scheduleStartTime;
    public long scheduleEndTime;
    public String meetAddrStr;
    public String meetAddrApiStr;
    public long createTime;
    public int src;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
