/*
 * Follow-up note for a customer; the one-argument constructor sets only customerId, leaving
 * content null until the text is filled in.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 填写跟进请求
 */
public class NewHouseCustomRemarkRequest implements Serializable {

    // 客户id
    public String customerId;
    // 填写的内容
    public String content;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps a no-arg form next to the one-argument constructor.
     */
    public NewHouseCustomRemarkRequest() {

    }

    public NewHouseCustomRemarkRequest(String customerId) {
        this.customerId = customerId;
    }
}
