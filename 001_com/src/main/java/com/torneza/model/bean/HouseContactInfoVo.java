/*
 * Gathers a house's owner and other contact, its address, two counters, and the flags and tip
 * texts about phone contact.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class HouseContactInfoVo {

    public HouseContactItemInfoVo owner;
    public HouseContactItemInfoVo other;
    public String address; //房源地址
    public int todayCount; //房勘次数
    public int totalCount; //拨打电话次数
    public boolean smsSupport;  //是否支持联络无忧电话功能
    public boolean holder;  //是否钥匙属地经纪人
    public String holderTip;  //钥匙属地经纪人不能联络原因
    public String callTip;  //业主不接电话tip

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
