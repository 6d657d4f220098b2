/*
 * Serializable holder that pairs a chosen CustomerDemandForm with a deletable flag, and carries
 * the demand fields as strings and string lists plus a district index and business-circle index
 * list used only for display. The constructor sets only the form and the flag; every other field
 * starts as null or 0 until assigned.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  解析需求条件
 */
public class CustomerDemandBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public CustomerDemandForm customerDemandForm;// 用户所选的需求

    public boolean isCanDelete;// 是否可删除

    public String paymentType;
    public String tenancy;
    public String districtId;
    public ArrayList<String> businessArea;
    public ArrayList<String> decoration;
    public ArrayList<String> orientation;
    public String checkinTime;
    public String bedroomLow;
    public String bedroomHigh;
    /**
     * distrintIndex : 仅用于显示
     * bisCycleIndexList: 仅用于显示
     */
    public int distrintIndex;
    public ArrayList<Integer> bisCycleIndexList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerDemandBean(CustomerDemandForm customerDemandForm, boolean isCanDelete) {
        this.customerDemandForm = customerDemandForm;
        this.isCanDelete = isCanDelete;
    }

    /**
     * Lists every field, with string fields in single quotes and lists printed through their own
     * toString; checkinTime comes after bedroomHigh rather than in declaration order. The nested
     * form prints through CustomerDemandForm.toString.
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
