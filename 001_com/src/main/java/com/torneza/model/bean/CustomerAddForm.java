/*
 * Collects the input for adding a customer: name, sex, buy and rent willingness, delegate type,
 * separate buy and rent demand lists, a linkman, phones, tag ids and a two-level source. Its lists
 * are serialized with it, so every element type must be Serializable as well.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerAddForm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 客户姓名
     */
    public String name;

    /**
     * 性别
     */
    public int sex;
    /**
     * 意向
     */
    public int buyWilling;

    /**
     * 需求委托类型
     */
    public int delegateType;

    /**
     * 买房需求
     */
    public ArrayList<CustomerDemandForm> customerBuyDemands;

    /**
     * 租房需求
     */
    public ArrayList<CustomerDemandForm> customerRentDemands;

    /**
     * 联系人
     */
    public String linkmanName;
    /**
     * 联系人手机号
     */
    public PhoneForm linkmanPhone;
    /**
     * 联系人性别
     */
    public int linkmanSex;

    public int rentWilling;
    public ArrayList<PhoneForm> phoneList;
    public ArrayList<Long> tags;

    /**
     * The source levels use Integer rather than int, so a level left unchosen stays null instead
     * of reading as 0.
     */
    public Integer delSourceFirst;
    public Integer delSourceSecond;
    public String delSourceFirstValue;
    public String delSourceSecondValue;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
