/*
 * One selectable private-customer state, held as a display name and a value string.
 */
package com.torneza.newlink.ui.customer.model;

/**
 * 新房私客专用状态vo
 */

public class NewHousePrivateCustomerStateVo {
    public String name;
    public String value;
}
