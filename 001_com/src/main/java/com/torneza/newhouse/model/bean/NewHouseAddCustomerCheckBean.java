/*
 * Holds the result of an add-customer check as a single int flag, workable, which takes the values
 * 1 or 0.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseAddCustomerCheckBean implements Serializable{
    public int workable;// 1:可以访客通; 0:不能访客通

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
