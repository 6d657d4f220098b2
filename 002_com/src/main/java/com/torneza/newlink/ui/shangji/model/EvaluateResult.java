/*
 * Evaluation data in three parts: a base-info block, a list of InvalidReasonBean comments and a
 * list of visit services. Any of the three stays null if it is never set.
 */
package com.torneza.newlink.ui.shangji.model;

import com.torneza.newlink.ui.customer.model.InvalidReasonBean;

import java.util.List;

public class EvaluateResult {

    /**
     * has_visit :
     * intention_project :
     * chance_name :
     */

    public BaseInfoInfo base_info;
    public List<InvalidReasonBean> comment_list;
    public List<ServiceListInfo> service_list;

    public static class ServiceListInfo {
        /**
         * visit_time :
         * visit_project :
         */

        public String visit_time;
        public String visit_project;
    }

    public static class BaseInfoInfo {

        /**
         * has_visit is a String here, not a boolean or number, so compare it as text.
         */
        public String has_visit;
        public String intention_project;
        public String chance_name;

    }
}
