/*
 * Describes an agent or user profile: identity, level, office, company, contact numbers, avatar,
 * position, sex, city, online state and a PushSettingVo. It extends FlowTagItem, so it inherits
 * that class's state and can be passed wherever a FlowTagItem is expected. Follow-up beans hold
 * lists of these as maintainPerson.
 */
package com.torneza.newhouse.model.bean;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseAgentItem extends FlowTagItem implements Serializable {

    public String id;
    public String usercode;
    public String level;
    public String officeAddress;
    public String officeAddressName;
    public String orgName;
    public String compCode;
    public String compPhone;
    public PushSettingVo setting;

    public int type;
    public String account;
    public String mobile;
    public String avatar;
    public String positionCode;
    public String positionName;
    public String sex;
    public String cityCode;// 城市编号
    public String cityName;// 城市名称
    public String homePhone;
    public int isOnline;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
