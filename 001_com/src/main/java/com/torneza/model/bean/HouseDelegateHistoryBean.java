/*
 * One entry in a house's delegation history: a type label, a state and a long time value.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class HouseDelegateHistoryBean {
    public String type;//钥匙、买方钥匙、租方钥匙、密码、独家、新签
    public String state;
    public long time;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
