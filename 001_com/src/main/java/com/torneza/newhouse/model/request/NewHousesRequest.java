/*
 * Paging and filter fields for a project's history of deals.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 楼盘详情下的历史成交
 */

public class NewHousesRequest implements Serializable {
    // 楼盘id
    public String projectId;
    // 第偏移
    public int offset;
    // 取多少行
    public int limit;
    // 户型 0 不是户型
    public int type;
    // 地图的经纬度
    public Double longitude;
    /**
     * Coordinates are boxed Doubles, so they stay null when unset, unlike the int fields, which
     * default to 0.
     */
    public Double latitude;
    // 表示时间段
    public String yearMonth;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
