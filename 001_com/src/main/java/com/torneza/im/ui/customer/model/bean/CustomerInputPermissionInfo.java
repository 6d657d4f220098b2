/*
 * Serializable pair of a tab-location string and a permission flag that is false by default,
 * alongside three String constants whose values equal their own names.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerInputPermissionInfo implements Serializable {
    public static final String WAIT_TAB = "WAIT_TAB";
    public static final String ARRANGED_TAB = "ARRANGED_TAB";
    public static final String FINISH_TAB = "FINISH_TAB";
    public String tabLocation;
    public boolean permission;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
