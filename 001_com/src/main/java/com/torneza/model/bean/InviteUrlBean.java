/*
 * Response holder whose single string field is ret.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class InviteUrlBean {
    public String ret;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
