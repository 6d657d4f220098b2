/*
 * A Serializable wrapper for the single int workable, which is 0 until it is set.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class NewHouseAddCustomerCheckBean implements Serializable {
    private static final long serialVersionUID = 979046315479361207L;
    public int workable;
}
