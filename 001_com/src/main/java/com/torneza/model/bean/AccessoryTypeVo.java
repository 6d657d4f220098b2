/*
 * One accessory category under a subject: a numeric type, a display name and the list of
 * AccessoryItemVo files in that category.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 配件详情类型
 */

public class AccessoryTypeVo implements Serializable {

    public int accessoryType;
    public String typeDisName;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(int accessoryType) {
        this.accessoryType = accessoryType;
    }

    public String getTypeDisName() {
        return typeDisName;
    }

    public void setTypeDisName(String typeDisName) {
        this.typeDisName = typeDisName;
    }

    /**
     * Declared after the methods, but it is an ordinary public field; it starts null, and the
     * getter returns the same list reference.
     */
    public List<AccessoryItemVo> items;

    public List<AccessoryItemVo> getItems() {
        return items;
    }

    public void setItems(List<AccessoryItemVo> items) {
        this.items = items;
    }
}
