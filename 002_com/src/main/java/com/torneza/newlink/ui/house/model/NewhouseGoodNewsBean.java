/*
 * Holds one deal report: audit and deal states with their texts, attachments, button permissions,
 * and order and pre-order price and time as strings.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class NewhouseGoodNewsBean {

    /**
     * Code values for report actions. They are static but not final, so any reassignment changes
     * them for every user of the class.
     */
    public static String OFFERTOBUY = "9";

    public static String CANCELOFFERTOBUY = "10";

    public static String ROWCARD = "7";

    public static String WITHDRAWALCARD = "8";
    public String id;

    public String audit_status;
    public String audit_status_text;

    public String deal_status;
    public String deal_status_text;

    public List<Attachment> attachments;

    /**
     * 报告地址
     */
    public String good_report_url;

    /**
     * 客户id
     */
    public String customer_id;

    public String house_no;

    public String customer_name;

    public String cancel_time;

    /**
     * Per-action permissions, each a string flag.
     */
    public BtnStatus btn_status;

    /**
     * 操作人id
     */
    public String operator_id;

    /**
     * 操作人名字
     */
    public String operator_name;

    /**
     * 经纪人名字
     */
    public String crp_name;

    /**
     * 拒绝原因
     */
    public String reject_reason;

    public String order_price;

    public String order_time;

    public String pre_order_price;

    public String pre_order_time;

    /**
     * Non-static inner class, so code outside this class needs an existing NewhouseGoodNewsBean to
     * build one, as outer.new BtnStatus().
     */
    public class BtnStatus {
        /**
         * 0 不能操作，1可以操作
         */
        public String pass;

        /**
         * 0 不能操作，1可以操作
         */
        public String generate_report;

        /**
         * 0 不能操作，1可以操作
         */
        public String reject;

        /**
         * 0 不能操作，1 可以操作
         */
        public String cancel;

        /**
         * 0 不能操作，1 可以操作
         */
        public String edit;

        /**
         * Delete permission, a string like the other flags.
         */
        public String delete;

    }

    /**
     * Also an inner class, with the same enclosing-instance rule as BtnStatus.
     */
    public class Attachment {
        public String id;

        public String name;

        public String url;

    }
}
