/*
 * Names the customer whose details are requested; the no-arg constructor leaves customerId null
 * for later assignment.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 客户详情
 */

public class NewHouseCustomDetailRequest implements Serializable {
    // 客户id
    public String customerId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared explicitly because the one-argument constructor removes the implicit default one.
     */
    public NewHouseCustomDetailRequest() {

    }

    public NewHouseCustomDetailRequest(String customerId) {
        this.customerId = customerId;
    }
}
