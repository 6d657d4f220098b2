/*
 * Serializable new-house filter option whose selected field tracks its state. Equality rests only
 * on position and parentPosition.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewHouseFilterBean implements Serializable {
    private static final long serialVersionUID = -9205422461837695625L;
    public String name;
    public String value;
    public int agent_status;
    public String agent_status_text;//经纪人 独家代理
    public int parentPosition;//新房筛选项宽度比例分配
    public int position;
    public String minValue;//价格筛选功能使用
    public String maxValue;
    public int selected;// 0：没选中，1：选中提交 2：选中点击查看

    public static void resetFilterState(List<NewHouseFilterBean> subs) {
        for (int i = 0; i < subs.size(); i++) {
            subs.get(i).selected = 0;
        }
    }

    /**
     * Uses selected as the default, so the resulting option starts with selected set to 1.
     */
    public NewHouseFilterBean initNoLimit(String name) {
        return initNoLimit(name, true);
    }

    /**
     * Turns this bean into a no-limit entry: value is cleared, position becomes 0, and selected
     * becomes 1 or 0. Returns this so calls can be chained.
     */
    public NewHouseFilterBean initNoLimit(String name, boolean isSelected) {
        this.value = null;
        this.position = 0;
        this.name = name;
        this.selected = isSelected ? 1 : 0;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NewHouseFilterBean) {
            NewHouseFilterBean filterBean = (NewHouseFilterBean) o;

            // Name and value are ignored here, so two options in the same slot are equal even when
            // their text differs.
            return filterBean.position == this.position
                    && filterBean.parentPosition == this.parentPosition;
        }
        return false;
    }
}
