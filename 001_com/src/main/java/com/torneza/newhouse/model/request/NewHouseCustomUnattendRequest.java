/*
 * Asks not to receive a customer, giving a reason and a day count.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomUnattendRequest implements Serializable {
    public String customerId;       //客户id
    public String reason;          //不接待原因
    /**
     * A primitive int, so it is 0 when not set.
     */
    public int days;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
