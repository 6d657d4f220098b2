/*
 * Serializable state of one filter: its type code, title, on/off state, list of selected
 * SelectedFilterItem entries and the contraryGroup ids.
 */
package com.torneza.model.bean;

import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleFilterAttrsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 对应HouseFilterHelper模型中字段的type值
    public int filterType;

    public String titleName;

    public boolean filterState;

    public ArrayList<SelectedFilterItem> mFilterItems;

    // 互斥项id
    public ArrayList<Integer> contraryGroup;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
