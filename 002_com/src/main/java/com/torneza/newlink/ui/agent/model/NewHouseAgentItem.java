/*
 * Agent entry shown as a tag in a flow layout. Gson fills it from JSON that may use camelCase or
 * snake_case keys, and it is Serializable so instances can go wherever Java serialization is
 * required.
 */
package com.torneza.newlink.ui.agent.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.io.Serializable;

public class NewHouseAgentItem extends FlowTagItem implements Serializable {

    public int type;
    /**
     * Gson fills id from "id", "agent_id" or "cooperation_id", so one class covers several
     * response shapes; if a payload carries more than one of these keys, the value read last wins.
     */
    @SerializedName(value = "id", alternate = {"agent_id", "cooperation_id"})
    public String id;
    public String usercode;
    public String avatar;// 头像
    public String cityCode;// 所在城市代码
    public String cityName;// 所在城市
    /**
     * Each annotated field reads either spelling of its key and writes the camelCase one when
     * serialized.
     */
    @SerializedName(value = "orgName", alternate = "org_name")
    public String orgName;// 部门名称
    public String sex;// 性别
    @SerializedName(value = "homePhone", alternate = "home_phone")
    public String homePhone;
    @SerializedName(value = "compPhone", alternate = "comp_phone")
    public String compPhone;
    public String mobile;// 手机号
    public String level;// 级别
    public float ratio;// 分成比例
    @SerializedName(value = "positionName", alternate = "position_name")
    public String positionName;
    @SerializedName(value = "positionCode", alternate = "position_code")
    public String positionCode;
    public String compCode;

}
