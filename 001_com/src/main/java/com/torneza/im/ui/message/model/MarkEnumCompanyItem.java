/*
 * Pairs an int id with a company string; the constructor takes the id first and sets both fields.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

public class MarkEnumCompanyItem {
    public String company;
    public int id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MarkEnumCompanyItem(int id, String company) {
        this.id = id;
        this.company = company;
    }
}
