/*
 * Summarizes one demand: tenancy, room, area, business circle, check-in time, payment, price,
 * facing and decoration. The check-in time is a long; every other field is a String.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomerDemandInfoVo implements Serializable {
    public String tenancy;
    public String room;
    public String area;
    public String bizcircleInfo;
    public long checkinTime;
    public String payment;
    public String price;
    public String face;
    public String decoration;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
