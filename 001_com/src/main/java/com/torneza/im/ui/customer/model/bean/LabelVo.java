package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * Same id and name shape as CustomerShowHouseForm.Label, but a separate type.
 */
public class LabelVo {
    public String id; // label id

    public String name; // label name

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
