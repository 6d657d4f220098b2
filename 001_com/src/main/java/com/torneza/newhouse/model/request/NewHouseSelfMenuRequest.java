/*
 * Has no fields, so it carries no parameters beyond its type.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseSelfMenuRequest implements Serializable {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
