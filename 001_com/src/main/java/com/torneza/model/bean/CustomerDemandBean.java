/*
 * Wraps a CustomerDemandForm with a deletable flag and the editing state for it. That state holds
 * String selections for payment, tenancy, district, circles, decoration, orientation, bedrooms and
 * check-in time, plus the positions of the chosen district and circles. These fields are separate
 * from the similarly named ones in the form, and no method here copies values between them.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerDemandBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Sets only the wrapped form and the delete flag; every other field starts as null or 0 until
     * assigned.
     */
    public CustomerDemandBean(CustomerDemandForm customerDemandForm, boolean isCanDelete) {
        this.customerDemandForm = customerDemandForm;
        this.isCanDelete = isCanDelete;
    }

    public CustomerDemandForm customerDemandForm;

    public boolean isCanDelete;// 是否可以删除需求
    public String paymentType;// 付款方式、支付方式
    public String tenancy;// 租期
    public String districtId; // 区域id
    public ArrayList<String> businessArea; // 商圈id
    public ArrayList<String> decoration; // 装修
    public ArrayList<String> orientation; // 朝向

    public String bedroomLow;// 卧室数低值
    public String bedroomHigh;// 卧室数高值

    public String checkinTime;// 入住时间
    /**
     * These are indexes, kept apart from districtId and businessArea, which hold ids.
     */
    public int distrintIndex; //区域索引
    public ArrayList<Integer> bisCycleIndexList; //商圈索引列表

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Prints every field for logging, with the form rendered by its own toString. A null String
     * shows as quoted text, for example paymentType null gives paymentType='null'.
     */
    @Override
    public String toString() {
        return "CustomerDemandBean{" +
                "customerDemandForm=" + customerDemandForm +
                ", isCanDelete=" + isCanDelete +
                ", paymentType='" + paymentType + '\'' +
                ", tenancy='" + tenancy + '\'' +
                ", districtId='" + districtId + '\'' +
                ", businessArea=" + businessArea +
                ", decoration=" + decoration +
                ", orientation=" + orientation +
                ", bedroomLow='" + bedroomLow + '\'' +
                ", bedroomHigh='" + bedroomHigh + '\'' +
                ", checkinTime='" + checkinTime + '\'' +
                ", distrintIndex=" + distrintIndex +
                ", bisCycleIndexList=" + bisCycleIndexList +
                '}';
    }
}
