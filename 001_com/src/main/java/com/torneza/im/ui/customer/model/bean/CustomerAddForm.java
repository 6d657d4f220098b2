/*
 * Serializable form holding everything a customer add submits: name, sex, phone list, buy and rent
 * willingness, delegate and convert type, two source levels with ids and values, tag ids, a
 * linkman's phone, name and sex, and separate buy and rent demand lists.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

// 添加客户表单, 用于提交最终添加时活动的参数封装
public class CustomerAddForm implements Serializable {

    private static final long serialVersionUID = 2626138983310574996L;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    public static final int CONVERT_TYPE_NORMAL = 0;
    public static final int CONVERT_TYPE_CALL = 60;
    public static final int CONVERT_TYPE_POTENTIAL = 70;
    public String name;
    public int sex;
    public ArrayList<PhoneForm> phoneList;
    public int buyWilling;
    public int rentWilling;
    public int delegateType;
    public int convertType;
    public String convertValue;
    /**
     * Integer rather than int, so null is possible and distinct from 0; unboxing it without a
     * check throws NullPointerException.
     */
    public Integer delSourceFirst;
    public String delSourceFirstValue;
    public Integer delSourceSecond;
    public String delSourceSecondValue;
    public ArrayList<Long> tags;
    public PhoneForm linkmanPhone;// 联系人电话
    public String linkmanName;
    public int linkmanSex;

    public ArrayList<CustomerDemandForm> customerBuyDemands;
    public ArrayList<CustomerDemandForm> customerRentDemands;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
