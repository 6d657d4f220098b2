/*
 * Pairs a city code with its name; the no-argument constructor leaves both null so they can be set
 * one by one.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class CityCodeBean {
    public String code;
    public String name;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CityCodeBean() {
    }

    public CityCodeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
