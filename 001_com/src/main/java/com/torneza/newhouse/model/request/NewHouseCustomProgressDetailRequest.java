/*
 * Identifies one follow-up by its register id together with the id of its customer.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 客户跟进详情
 */

public class NewHouseCustomProgressDetailRequest implements Serializable {
    // 跟进id
    public String registerId;
    /**
     * Sent with registerId; the two constructors let callers set both at once or assign them one
     * by one.
     */
    public String customerId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseCustomProgressDetailRequest() {

    }

    public NewHouseCustomProgressDetailRequest(String registerId, String customerId) {
        this.registerId = registerId;
        this.customerId = customerId;
    }
}
