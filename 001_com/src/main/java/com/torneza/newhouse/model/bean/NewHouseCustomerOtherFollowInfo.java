/*
 * Records one follow-up entry with process date, customer id, area and process state. customerId
 * is a long here, while NewHouseCustomerSelfFollowInfo stores it as a String.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomerOtherFollowInfo implements Serializable {
    public long processDate;
    public long customerId;
    public String area;
    public String processState;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
