/*
 * Serializable holder for a building suggestion search: the query text and a city id to scope it.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：搜索楼盘sugsearch实体
 */
public class HousesSugSearchRequest implements Serializable {
    private static final long serialVersionUID = 3008652013027485242L;
    public String query;
    public String resblockCityId;
}
