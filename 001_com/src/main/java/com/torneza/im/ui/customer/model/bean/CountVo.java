/*
 * Wraps a single int count, which is 0 until assigned.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class CountVo{
    public int count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
