/*
 * Holds one page of follow-up entries plus per-tab counts, as read from the list response and
 * shown by the adapter.
 */
package com.torneza.newlink.ui.customer.feedback;

import com.torneza.newlink.libcore.model.response.ListVo;

/**
 * 客户回访列表
 */
public class CustomerFeedbackResult extends ListVo<CustomerFeedbackResult.CustomerFeedbackInfo> {
    /**
     * Totals for the today, overdue and tomorrow tabs.
     */
    public CountInfo count;

    public static class CustomerFeedbackInfo {
        public String customer_id;
        public String customer_name;
        public String customer_phone;
        public String customer_intention;
        public String customer_type;
        public String type;
        /**
         * Stored in seconds, since the adapter multiplies it by 1000; the refresh timer skips
         * zero.
         */
        public long latest_visit_time;//最晚/过期回访时间
        public int expire_count;//过期次数
        /**
         * Also in seconds; zero makes the adapter show the customer status in place of an elapsed
         * time.
         */
        public long last_visit_time;//上一次拜访时间
        public String last_remark;
        public String agent_name;//经纪人
    }

    public static class CountInfo {
        public int today_todo;
        public int expire_todo;
        public int tomorrow_todo;
    }
}
