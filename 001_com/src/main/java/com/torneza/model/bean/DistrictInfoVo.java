/*
 * Serializable district entry with an int id, name, full spelling and position strings, and its
 * list of BizcircleInfoVo items.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String fullSpell;
    public String position;
    public List<BizcircleInfoVo> bizCircleInfoVos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
