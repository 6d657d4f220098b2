/*
 * One selected house in an appointment: its full details, a recommendation comment and
 * recommendation labels; the label list starts empty, while info and comment start null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选中的房源
 */

public class BookShowHouseInfo implements Serializable {

    /**
     * 房源详细信息
     */
    public HouseDetailInfoVo info;
    /**
     * 房源推荐语
     */
    public String comment;
    /**
     * 房源标签（推荐标签）
     */
    public ArrayList<HouseLabels> recommendLabels = new ArrayList<>();

    /**
     * A fixed serial version keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 3310462654570823032L;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
}
