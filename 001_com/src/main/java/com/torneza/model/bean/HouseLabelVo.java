/*
 * Names a group of HouseLabels: className titles the group and labels holds its entries, both null
 * until assigned.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class HouseLabelVo implements Serializable {

    private static final long serialVersionID = 1L;

    public String className;

    public List<HouseLabels> labels;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
