/*
 * Holds an int index, a list of Integer indexes and a deletable flag used when a customer is
 * updated. The flag starts true, while the list starts null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class DemandTagItem implements Serializable {

    public int distrintIndexUpdateCustomer;
    public ArrayList<Integer> bisCycleIndexListUpdateCustomer;
    public boolean isCanDeleteUpdateCustomer = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
