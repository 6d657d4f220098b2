/*
 * Serializable search-all parameters; only type and isCooperate have defaults, and every other
 * field stays null or zero until set.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：搜索全部
 */
public class NewHouseSearchRequest implements Serializable {

    public int type = 5; //0:全部下拉项 1:新房下拉项 2:二手房下拉项 3:用户下拉项 4:新房联想中二手房下拉列表 5:用户下拉项   默认新房
    public String isCooperate = "2"; //筛选条件 0. 无要求  1. 不合作（公盘）2. 合作（私盘）
    public String query;
    public String resblockCityId;
    /**
     * Coordinates are strings here, unlike the Double latitude and longitude in HouseRequest.
     */
    public String latitude;
    public String longitude;
    public int limit;
    public int offset;
    public String soldState;
    public String minPrice;//单价下限
    public String maxPrice;//单价上限
    public String subway;
    public String area;
    public String room;
    public String sort;
    public String distance;
    public String is_special;
    public String specialCharact;
    public String stateFunction;
}
