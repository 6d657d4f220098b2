/*
 * Data bean for one Yueche entry: chance id, type and status codes, a deadline and a countdown,
 * customer fields, times held as strings, and a list of two-level chance info labels.
 */
package com.torneza.newlink.ui.shangji.model;

import java.util.List;

public class YuecheBean {


    /**
     * chance_type : 11
     * recall_deadline : 1592166641
     * chance_status : 3
     * warning_msg :
     * is_cooperate : 0
     * panning_countdown : 83200
     */

    public int chance_id;
    public int chance_type;
    /**
     * Declared int, unlike the long in TaojinBean; the sample value fits in 32 bits.
     */
    public int recall_deadline;
    public int chance_status;
    public String warning_msg;
    public int is_cooperate;
    public int panning_countdown;
    public String customer_id;
    public int status;
    public String push_time;
    public String invalid_reason;

    public String recall_time;
    public String customer_name;
    public String customer_phone;


    /**
     * level1 : 二房
     * level2 : 五期
     */

    public List<ChanceInfoBean> chance_info;

    /**
     * Each entry holds a first-level and a second-level label.
     */
    public static class ChanceInfoBean {
        public String level1;
        public String level2;
    }
}
