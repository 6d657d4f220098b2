/*
 * Request body for creating a good-news record, made of top-level ids plus a nested OrderInfo and
 * a PreOrderInfo reused from GoodNewsInfo.
 */
package com.torneza.newlink.ui.house.model.request;

import com.torneza.newlink.ui.house.model.GoodNewsInfo;
import com.torneza.newlink.ui.house.model.HouseBuildingInfo;
import com.cydetec.common.browser.gson.Ignore;

import java.util.List;

/**
 * 功能：好消息创建
 */

public class GoodNewsRequestInfo {
    public String customer_id;
    public String business_id;
    public String project_id;
    /**
     * Fields with the Ignore annotation from the browser gson package are kept on the object for
     * local use.
     */
    @Ignore
    public String resblock_id;
    public OrderInfo order_info;
    public GoodNewsInfo.PreOrderInfo pre_order_info;

    /**
     * Order details nested under order_info; nothing here initialises attachments, so it stays
     * null until a caller sets it.
     */
    public static class OrderInfo {
        public String order_time;
        public String order_price;
        public String house_id;
        public List<String> attachments;
        @Ignore
        public String floor_id;
        @Ignore
        public String unit_id;
        @Ignore
        public HouseBuildingInfo selectedBuilding;
    }
}
