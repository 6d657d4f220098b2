/*
 * Query parameters for listing good-news records, with string filters, an optional time range and
 * offset and size paging.
 */
package com.torneza.newlink.ui.house.model.request;

/**
 * 功能：购房人列表
 */
public class NewHouseGoodNewsRequest {

    public String audit_status;
    public String project_id;
    public String agent_id;
    public int offset;
    public int size;
    public String start_time;
    public String end_time;
    public String deal_status;

}
