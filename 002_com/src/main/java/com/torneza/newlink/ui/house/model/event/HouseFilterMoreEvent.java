/*
 * Event that pairs a list of NewHouseFilterBean entries with an int target, both set once by the
 * constructor.
 */
package com.torneza.newlink.ui.house.model.event;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.util.List;

/**
 * Desc:
 * 更多弹层事件
 */

public class HouseFilterMoreEvent {

    public int target; // 点击更多筛选的位置
    public List<NewHouseFilterBean> list;

    public HouseFilterMoreEvent(List<NewHouseFilterBean> list, int target) {
        this.list = list;
        this.target = target;
    }
}
