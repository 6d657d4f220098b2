/*
 * One received recommendation record: its id, the source customer and agent ids, numeric source
 * and status each with display text, names, store and area. It also holds boxed ctime and
 * deadline, which stay null when absent, the receiving customer id and a remark.
 */
package com.torneza.newlink.ui.customer.model;

public class ReceiveCommendInfo {
    public String rec_id;
    public int source;
    public String source_text;
    public String src_customer_id;
    public String src_agent_id;
    public int status;
    public String status_text;
    public String customer_name;
    public String agent_name;
    public String store_name;
    public String area_name;
    public Long ctime;
    public Long deadline;
    public String receiver_customer_id;
    public String remark;
}
