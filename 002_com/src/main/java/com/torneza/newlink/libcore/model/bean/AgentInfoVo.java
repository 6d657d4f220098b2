/*
 * Serializable agent profile filled by Gson. Several fields accept a second JSON key through
 * SerializedName alternates, for example name or user_name, usercode or user_code, avatar or
 * headImg, and id or userId.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgentInfoVo implements Serializable {
    public static final String TAG = "AgentInoVo";
    public String email;
    public String homePhone;
    /**
     * Gson writes this field from the name key, or from user_name when the JSON uses that key
     * instead.
     */
    @SerializedName(alternate = {"user_name"}, value = "name")
    public String name;
    public String mobile;
    public String displayMobile;
    public String sex;
    public String positionCode;
    @SerializedName(alternate = {"user_code"}, value = "usercode")
    public String usercode;
    public String compCode;
    public String compPhone;
    public String positionName;
    public String cityName;
    public String cityCode;
    public String orgName;
    public int vocationType;
    /**
     * Marked deprecated, and holds 0 unless the parsed data supplies a value.
     */
    @Deprecated
    public int positionType = 0;
    public String addInfo;
    public boolean unMarkVocation;
    public boolean self;
    public String remark;
    @SerializedName(alternate = {"headImg"}, value = "avatar")
    public String avatar;
    public int type;
    public String firstChatTime;//第一次聊天时间
    public String level;//等级
    public boolean blockStatus;
    @SerializedName(alternate = {"userId"}, value = "id")
    public String id;
}
