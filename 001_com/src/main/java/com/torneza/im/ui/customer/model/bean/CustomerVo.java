/*
 * A customer record that gathers demands, phone numbers, sex, name, source channel codes at two
 * levels with their display values, the contact person, buying willingness, and both system and
 * custom labels.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerVo implements Serializable {

    private static final long serialVersionUID = 1L;
    public ArrayList<CustomerDemandForm> customerDemands;
    public ArrayList<PhoneForm> phoneList;
    public int sex;
    /**
     * delegateType and the two channel numbers are boxed Integers, so they may be null when
     * absent. sex and willing are ints that default to 0.
     */
    public Integer delegateType;// 客源来源渠道
    public String name;
    public String id;
    public Integer delSourceFirst; // 一级渠道号
    public String delSourceFirstValue;
    public Integer delSourceSecond; // 二级渠道号
    public String delSourceSecondValue;
    public LinkmanInfoVo linkmanInfoVo; // 联系人信息
    /**
     * An unset willing stays 0, so it reads as the unknown level.
     */
    public int willing; // 购买意愿： 0 未知，1 意向较低，2 意向一般，3 意向强烈
    public ArrayList<LabelVo> labels;
    public ArrayList<LabelVo> customLabels;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
