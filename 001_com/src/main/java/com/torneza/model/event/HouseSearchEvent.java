/*
 * Search event holding a search key and tip union ids, both public strings.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

/**
 * 房源页搜索事件
 */

public class HouseSearchEvent {
    public String tipUnionIds;
    public String searchKey;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes searchKey first, the reverse of the field order.
     */
    public HouseSearchEvent(String searchKey, String tipUnionIds) {
        this.searchKey = searchKey;
        this.tipUnionIds = tipUnionIds;
    }
}
