/*
 * Carries a status code and a message. status is a boxed Integer, so it stays null until it is
 * set.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class BaseStateBean implements Serializable {
    public Integer status;
    public String message;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
