/*
 * Parameters for fetching pending good-news items, paged by size and offset.
 */
package com.torneza.newlink.ui.house.model.request;

/**
 * 功能：待处理好消息
 */

public class NewHouseGoodNewsToDoRequest {
    public String type;
    public String agent_id;
    public String agent_ids;
    public int size;
    public int offset;
}
