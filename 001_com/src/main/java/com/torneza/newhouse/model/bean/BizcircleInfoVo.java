/*
 * Describes one business circle by numeric id, name, full spelling and position. DistrictInfoVo
 * holds a list of these for each district.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {
    public int id;
    public String name;
    public String fullSpell;
    public String position;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
