/*
 * Marks a customer invalid: the constructor fixes id and type, while reason and extra stay null
 * until assigned.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCusHelperInvalidInfo implements Serializable {

    public String id;           //客户id
    public int type;
    public String reason;       //无效原因
    public String extra;        //其他原因

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes only the two identifying values; the reason text is set on the fields afterwards.
     */
    public NewHouseCusHelperInvalidInfo(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
