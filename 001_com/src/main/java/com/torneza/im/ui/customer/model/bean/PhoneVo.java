/*
 * A plain phone number with a type code; its constants repeat PhoneForm's values. Unlike
 * PhoneForm, it keeps Object identity for equals.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class PhoneVo {
    public static final int MOBILE_PHONE = 1;
    public static final int HOME_PHONE = 2;
    public static final int WORK_PHONE = 3;

    public String phone;
    public int type;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
