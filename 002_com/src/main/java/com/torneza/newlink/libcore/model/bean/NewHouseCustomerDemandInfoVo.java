/*
 * Serializable set of a customer's housing demands, held as strings except checkinTime, which is a
 * long; NewHousePrivateCustomerBean embeds it as demandInfo.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewHouseCustomerDemandInfoVo implements Serializable {

    private static final long serialVersionUID = 6483181728897008784L;

    public String area;
    public String price;
    public String bizcircleInfo;
    public String room;
    public String face;
    public String tenancy;
    public String decoration;
    public String payment;
    public long checkinTime;
}
