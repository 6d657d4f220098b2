/*
 * Carries a list of NewHouseFilterBean filters together with an int target; the constructor sets
 * both, and they are exposed as public fields.
 */
package com.torneza.newlink.ui.customer.model.event;

import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.util.List;

public class CustomerFilterMoreEvent {

    public List<NewHouseFilterBean> list;
    public int target;

    public CustomerFilterMoreEvent(List<NewHouseFilterBean> list, int target) {
        this.list = list;
        this.target = target;
    }

}
