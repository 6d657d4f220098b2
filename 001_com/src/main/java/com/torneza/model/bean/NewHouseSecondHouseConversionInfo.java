/*
 * Serializable result of a conversion: a success flag, the new customer id and a description, with
 * a fixed serialVersionUID for its serialized form.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseSecondHouseConversionInfo implements Serializable
{

    private static final long serialVersionUID = -6465237897027410019L;

    /** 0:转换失败、 1:转换成功 */
    public boolean convertResult;

    public String newCustomerId;

    public String description;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
