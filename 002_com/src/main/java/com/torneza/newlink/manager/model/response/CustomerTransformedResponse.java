/*
 * Holds customer conversion statistics: a list of per-source entries, each with a value, a label,
 * a float percent and a color string, plus overall counts and rates. The counts and rates are kept
 * as strings exactly as received, and nothing here parses or formats them.
 */
package com.torneza.newlink.manager.model.response;

import java.io.Serializable;
import java.util.List;

public class CustomerTransformedResponse implements Serializable {
    private static final long serialVersionUID = -45146432538807610L;

    public List<CustomerTransformedBean> list;

    public String all_customer_count;
    public String subscribe_count;
    public String visit_count;
    public String private_customer_count;

    public String customer_deal_rate;
    public String customer_register_rate;
    public String register_visit_rate;
    public String visit_deal_rate;

    public String fifteen_days_visit_rate;
    public String three_days_visit_rate;
    public String seven_days_visit_rate;

    public static class CustomerTransformedBean implements Serializable {

        private static final long serialVersionUID = 3496210455942828505L;

        public String value;
        public String source;
        public String source_text;
        public float percent;
        public String color;
    }
}
