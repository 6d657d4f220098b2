/*
 * Serializable suggestion entry that pairs a customer id with a name, phone and remark.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewHouseCustomerSugBean implements Serializable {
    private static final long serialVersionUID = -4894273390192714632L;

    public String customerId;
    public String name;
    public String phone;
    public String remark;
}
