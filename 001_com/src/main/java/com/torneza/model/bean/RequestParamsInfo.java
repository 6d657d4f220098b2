/*
 * Wraps one params string, which the single constructor stores exactly as given.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class RequestParamsInfo {

    public String params;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestParamsInfo(String data) {
        this.params = data;
    }
}
