/*
 * Carries one boolean result in ret, which stays false unless the data sets it to true.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class PhoneRecommendCheckBean {

    public boolean ret;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
