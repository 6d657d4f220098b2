/*
 * A Serializable customer summary: id, reason, demand info, days in pool, sex, name and intention,
 * with the int fields defaulting to 0.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;

import java.io.Serializable;

public class NewHouseSPCustomerBean implements Serializable {

    public String customerId;

    public String reason;

    public NewHouseCustomerDemandInfoVo demandInfo;

    public int inPoolDay;

    public int sex;

    public String name;

    public int intention;
}
