/*
 * Carries a project's deal report for one customer. pre_order_info and order_info hold the price
 * and time of each stage, and the order stage also names the house, building, unit and floor, and
 * lists attachments.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class GoodNewsInfo {

    public String project_id;

    public String project_name;

    public String resblock_id;

    public String customer_name;

    /**
     * 未认购信息
     */
    public PreOrderInfo pre_order_info;

    /**
     * 已认购信息
     */
    public OrderInfo order_info;

    public static class PreOrderInfo {

        public String pre_order_price;

        public String pre_order_time;
    }

    public static class OrderInfo {

        public String order_price;

        public String order_time;

        public List<Attachments> attachments;

        public Bean house;

        public Bean building;

        public Bean unit;

        public Bean floor;

    }

    /**
     * Shared id and name pair, reused for the house, building, unit and floor references.
     */
    public static class Bean {

        public String id;

        public String name;

    }

    /**
     * One uploaded attachment with its id, name and url.
     */
    public static class Attachments {
        public String id;
        public String name;
        public String url;

    }
}
