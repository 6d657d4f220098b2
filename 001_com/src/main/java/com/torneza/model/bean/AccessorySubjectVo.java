/*
 * One party in an accessory detail, identified by a subject type, a display name, a subject id and
 * a contract id, with the AccessoryTypeVo categories that hold its files.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 配件详情主体 买家或者卖家
 */

public class AccessorySubjectVo implements Serializable {

    public int subjectType;
    public String subjectDisName;
    public String subjectId;
    public String contractId;
    public List<AccessoryTypeVo> typeList;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
