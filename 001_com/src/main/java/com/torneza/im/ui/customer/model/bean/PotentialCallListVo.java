/*
 * A generic wrapper that holds one list of items under the field name list. The list stays null
 * until set.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class PotentialCallListVo<T> {
    public List<T> list;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
