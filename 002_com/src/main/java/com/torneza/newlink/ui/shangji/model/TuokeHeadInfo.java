/*
 * Serializable header data in three blocks: CountInfoBean counts, StatInfoBean statistics and a
 * RuleInfo that describes allocation rules as a title plus a list of text lines. All counts and
 * statistics are held as strings, so callers must parse them before doing arithmetic.
 */
package com.torneza.newlink.ui.shangji.model;

import java.io.Serializable;
import java.util.List;

public class TuokeHeadInfo implements Serializable {

    /**
     * Fixed serialVersionUID for the outer class, separate from the one in RuleInfo.
     */
    private static final long serialVersionUID = 1494671667662031445L;

    /**
     * recycled : 475
     * pending : 601
     * invalid : 32
     * add_private : 40
     */

    public CountInfoBean count_info;
    /**
     * saving_time : 73
     * offline_customer_count : 916
     * allocation_customer_count : 647
     * subscribe_count : 69
     * pre_day_customer_count : 2
     */

    public StatInfoBean stat_info;
    /**
     * title : 分配规则
     * isCustomerIdDig : false
     * list : ["采用多渠道分单机制","独立的客户标签","分单时考虑客户的等级与级别","不参与带看负载的分配"]
     * customerId : customeid
     */

    public RuleInfo rule_info;

    /**
     * Four count values kept as text.
     */
    public static class CountInfoBean {
        public String recycled;
        public String pending;
        public String invalid;
        public String add_private;
    }

    public static class StatInfoBean {
        public String saving_time;
        public String offline_customer_count;
        public String allocation_customer_count;
        public String subscribe_count;
        public String pre_day_customer_count;
    }

    // 分配规则信息
    public static class RuleInfo implements Serializable {

        /**
         * RuleInfo has its own fixed serialVersionUID because it implements Serializable on its
         * own.
         */
        private static final long serialVersionUID = 9210680992903962505L;
        public String title;
        /**
         * Plain boolean that defaults to false when unset; it sits beside the customerId string.
         */
        public boolean isCustomerIdDig;
        public String customerId;
        /**
         * Rule lines kept in the order received; null when unset.
         */
        public List<String> list;

    }
}
