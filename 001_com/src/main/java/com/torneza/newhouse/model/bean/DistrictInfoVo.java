/*
 * Describes a district by id, name, full spelling and position, and nests that district's business
 * circles as BizcircleInfoVo entries. NewHouseAreaSubwayVo holds a list of these districts.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {
    public int         id;
    public String      name;
    public String      fullSpell;
    public String      position;//经纬度
    public List<BizcircleInfoVo> bizCircleInfos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
