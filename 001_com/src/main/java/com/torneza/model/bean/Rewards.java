/*
 * Pairs a text label with an int value, both as public fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * @Description: 成长值的奖励项
 */
public class Rewards {

    public String label;

    public int value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
