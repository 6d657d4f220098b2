/*
 * Describes one delegation item for a house, combining status fields with house, owner and timing
 * data. Through @SerializedName, Gson maps camelCase JSON keys such as houseCode onto the
 * snake_case fields. The fields type, status, reason, desc, message and current_time keep their
 * own names as keys. The getters and setters wrap a few of the public fields without adding
 * checks.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

public class DelegationItem {

    public String type;
    public String status;
    public String reason;
    public String desc;
    public String message;


    /**
     * house_code : 1323M_TEST_8001
     * building_name : 4栋
     * house_name : 001
     * community_name : 接口测试小区
     * unit_name : 1单元
     * expect_month : 3
     * expect_price : 80.0
     * handle_time : 1473163140675
     * send_time : 1473414975100
     * claim_time : 1473414879172
     * delegate_time : 1473414877143
     */

    @SerializedName("houseCode")
    public String house_code;
    @SerializedName("buildingName")
    public String building_name;
    @SerializedName("houseName")
    public String house_name;
    @SerializedName("ownerName")
    public String owner_name;
    @SerializedName("ownerUcid")
    public String owner_ucid;
    @SerializedName("communityName")
    public String community_name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("unitName")
    public String unit_name;
    /**
     * The JSON key mUrl fills house_url, so the key and the field name differ in more than case.
     */
    @SerializedName("mUrl")
    public String house_url;
    @SerializedName("expectMonth")
    public int expect_month;
    @SerializedName("expectPrice")
    public float expect_price;
    /**
     * The time fields are long because values like the 13-digit samples above do not fit in an
     * int.
     */
    @SerializedName("handleTime")
    public long handle_time;
    public long current_time;
    @SerializedName("sendTime")
    public long send_time;
    @SerializedName("claimTime")
    public long claim_time;
    @SerializedName("delegateTime")
    public long delegate_time;
    @SerializedName("delegationId")
    public String delegation_id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getHouse_code() {
        return house_code;
    }

    public void setHouse_code(String house_code) {
        this.house_code = house_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
