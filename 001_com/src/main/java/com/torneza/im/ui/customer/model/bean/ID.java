package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * The id the server gives a record it has just created (a new potential customer).
 */
public class ID {
    public String id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
