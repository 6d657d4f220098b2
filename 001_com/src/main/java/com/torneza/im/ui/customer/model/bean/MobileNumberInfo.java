/*
 * Wraps a single mobile number string, which stays null until set.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class MobileNumberInfo {
    public String mobile;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
