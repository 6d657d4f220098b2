/*
 * Tab click event holding a search key and tip union ids.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 房源tab页点击事件
 */
public class HouseTabEvent {
    public String tipUnionIds;
    public String searchKey;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * searchKey comes first here, opposite to the field order.
     */
    public HouseTabEvent(String searchKey, String tipUnionIds) {
        this.searchKey = searchKey;
        this.tipUnionIds = tipUnionIds;
    }
}
