/*
 * Carries a company id and name; being Serializable, it can also travel inside a Bundle or Intent.
 */
package com.torneza.model.event;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 描述 友司信息
 */

public class FriendlyCompanyEvent implements Serializable {
    public int id;
    public String company;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FriendlyCompanyEvent(int id, String company) {
        this.id = id;
        this.company = company;
    }
}
