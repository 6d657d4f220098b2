/*
 * A customer's tags split into two ArrayLists, system and custom, each null until assigned.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHouseCustomerTagsVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<String> system;
    public ArrayList<String> custom;
}
