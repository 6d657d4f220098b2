/*
 * Delegation message parsed by Gson from snake_case JSON keys. Each SerializedName repeats its
 * field name, so the mapping holds even if a field is renamed. Strings stay null and numbers stay
 * 0 when a key is missing.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

/**
 * 委托消息
 */
public class MsgEntrustBean {

    /**
     * type, status and house_status are kept as strings. Any codes they hold are compared as text.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("status")
    public String status;

    @SerializedName("house_type")
    public String house_type;

    @SerializedName("news_id")
    public String news_id;

    @SerializedName("msg_title")
    public String msg_title;

    @SerializedName("content")
    public String content;

    @SerializedName("brief_content")
    public String brief_content;

    @SerializedName("desc")
    public String desc;

    /**
     * A long, so a missing send time reads as 0.
     */
    @SerializedName("send_time")
    public long send_time;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("house_url")
    public String house_url;

    @SerializedName("delegation_id")
    public String delegation_id;

    @SerializedName("owner_name")
    public String owner_name;

    @SerializedName("house_code")
    public String house_code;

    /**
     * current_price and expect_price are longs defaulting to 0, so a 0 price may mean the key was
     * absent.
     */
    @SerializedName("current_price")
    public long current_price;

    @SerializedName("building_name")
    public String building_name;

    @SerializedName("community_name")
    public String community_name;

    @SerializedName("reason")
    public String reason;

    @SerializedName("delegate_time")
    public String delegate_time;

    @SerializedName("owner_mobile")
    public String owner_mobile;

    @SerializedName("expect_price")
    public long expect_price;

    @SerializedName("title")
    public String title;

    /**
     * An int month count that defaults to 0 when absent.
     */
    @SerializedName("expect_month")
    public int expect_month;

    @SerializedName("op_name")
    public String op_name;

    @SerializedName("op_mobile")
    public String op_mobile;

    /**
     * owner_ucid and op_ucid are strings, the ids of the owner and the operator.
     */
    @SerializedName("owner_ucid")
    public String owner_ucid;

    @SerializedName("op_ucid")
    public String op_ucid;

    @SerializedName("house_status")
    public String house_status;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
