/*
 * Carries a list of selected houses, set in the constructor and returned by the getter.
 */
package com.torneza.model.event;

import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

//用于选择房源
public class HouseSelectEvent {
    private ArrayList<HouseDetailInfoVo> houseSelectedList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes on either side are shared.
     */
    public HouseSelectEvent(ArrayList<HouseDetailInfoVo> houseSelectedList) {
        this.houseSelectedList = houseSelectedList;
    }

    public ArrayList<HouseDetailInfoVo> getHouseSelectedList() {
        return houseSelectedList;
    }
}
