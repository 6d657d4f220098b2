/*
 * Cooperation information form held in public fields; toString renders the whole object as JSON
 * with Gson.
 */
package com.torneza.model.bean;

import com.google.gson.Gson;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 合作信息form
 */


public class VocationForm implements Serializable {
    public String ucId;
    public String phone;
    public String name;
    public int companyId;
    public String company;
    public String remark;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new Gson on each call, and Gson's default output leaves out null fields.
     */
    @Override
    public String toString() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
