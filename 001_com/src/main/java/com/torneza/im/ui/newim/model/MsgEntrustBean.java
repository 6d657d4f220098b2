/*
 * Gson target for the card JSON inside a message's data string. Each SerializedName matches its
 * field's own name, and absent keys leave strings null and numbers zero.
 */
package com.torneza.im.ui.newim.model;

import com.google.gson.annotations.SerializedName;

/**
 * 一个中古委托卡片
 */
public class MsgEntrustBean {
    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("op_ucid")
    public String op_ucid;
    @SerializedName("op_name")
    public String op_name;
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("msg_title")
    public String msg_title;
    @SerializedName("brief_content")
    public String brief_content;
    @SerializedName("type")
    public String type;

    /**
     * Gson can use this no-argument constructor to create instances.
     */
    public MsgEntrustBean() {
        super();
    }

    @SerializedName("house_url")
    public String house_url;

    @SerializedName("reason")
    public String reason;

    @SerializedName("house_code")
    public String house_code;

    @SerializedName("desc")
    public String desc;

    /**
     * The adapter acts on "valid", "expire" and "done"; any other value leaves its status views
     * untouched.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("community_name")
    public String community_name;

    @SerializedName("owner_name")
    public String owner_name;

    @SerializedName("building_name")
    public String building_name;

    /**
     * Passed to PriceUtil to produce the price text in the card's summary.
     */
    @SerializedName("expect_price")
    public long expect_price;

    @SerializedName("house_status")
    public String house_status;

    @SerializedName("owner_mobile")
    public String owner_mobile;

    /**
     * 0, the default when the key is absent, omits the expectation text; the adapter sorts 1 to 12
     * into buckets.
     */
    @SerializedName("expect_month")
    public int expect_month; // 期望月份

    /**
     * In seconds: the adapter multiplies it by 1000 and adds five minutes to get the countdown
     * deadline.
     */
    @SerializedName("send_time")
    public long send_time; // 委托卡片的发送时间

    @SerializedName("delegation_id")
    public String delegation_id; // 委托单号

    @SerializedName("owner_ucid")
    public String owner_ucid; // 业主的ucid

    @SerializedName("delegate_time")
    public String delegate_time; // 委托日期

    @SerializedName("house_type")
    public String house_type; // 户型

    @SerializedName("op_mobile")
    public String op_mobile;

    @SerializedName("news_id")
    public String news_id;

    @SerializedName("current_price")
    public long current_price;// 标准价
}
