/*
 * Serializable search parameters that both add-project prompt screens fill in and turn into the
 * body map for getNewHousePromptItem.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：搜索楼盘sugsearch实体
 */
public class NewHouseAddProjectPromptRequest implements Serializable {
    private static final long serialVersionUID = 2644062088779344508L;
    public String search_city_id;
    public String query;
    public int type;
    public int limit;
    public int offset;
}
