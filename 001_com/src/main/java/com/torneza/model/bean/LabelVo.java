/*
 * Label with a string id and name.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class LabelVo {
    public String id;
    public String name;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
