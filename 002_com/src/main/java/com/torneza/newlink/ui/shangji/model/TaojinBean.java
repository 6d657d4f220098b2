/*
 * Data bean for one Taojin entry: ids, type and status codes, a countdown and a deadline, display
 * texts, and string lists of projects, demands, districts and bizcircles.
 */
package com.torneza.newlink.ui.shangji.model;

import java.util.List;

public class TaojinBean {

    /**
     * chance_id : 18836256
     * chance_type : 11
     * recall_deadline : -226997
     * chance_status : 3
     * panning_countdown : 83200
     */

    public String uc_id;
    public int chance_id;
    public int chance_type;
    public int recall_type;
    public String recall_time;
    public String report_url;
    public String push_time;
    public int status;
    public int show_button;
    public int is_callback;
    public int panning_countdown;
    /**
     * Declared long, unlike the int recall_deadline in YuecheBean; the sample value is negative.
     */
    public long recall_deadline;
    public String customer_name;
    public String project_name;
    public int chance_status;
    public String chance_name;
    public String recall_text;
    /**
     * These lists stay null until set, so check them before iterating.
     */
    public List<String> intention_project;
    public List<String> demands;
    public List<String> intention_district;
    public List<String> intention_bizcircles;

}
