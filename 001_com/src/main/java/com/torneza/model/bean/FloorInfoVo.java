/*
 * One floor with its id, its floor label and the list of standard houses on it.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class FloorInfoVo {

    public String id;
    public String signalFloor;
    public List<StandardHouseInfoVo> houses;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
