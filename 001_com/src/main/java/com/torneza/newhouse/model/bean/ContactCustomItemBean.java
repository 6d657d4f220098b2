/*
 * Holds one contact entry whose kind is chosen by type: CONTACT_SELF_TYPE (0) for the customer's
 * own number or CONTACT_BACK_TYPE (1) for a backup contact. It can be built from raw fields or
 * from a PhoneWrap, whose phone and is_enable it copies.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContactCustomItemBean implements Serializable {

    public static final int CONTACT_SELF_TYPE = 0;
    public static final int CONTACT_BACK_TYPE = 1;
    public String name;
    public String telNum;
    /**
     * Starts at 1 and is overwritten only by the four-argument and PhoneWrap constructors, so the
     * empty constructor leaves it at 1.
     */
    public int is_enable = 1;
    public int type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContactCustomItemBean() {

    }

    public ContactCustomItemBean(String name, String telNum, int is_enable, int type) {
        this.name = name;
        this.telNum = telNum;
        this.is_enable = is_enable;
        this.type = type;
    }

    /**
     * Reads phoneWrap's fields directly, so phoneWrap must not be null.
     */
    public ContactCustomItemBean(String name, NewHousePrivateCustomerBean.PhoneWrap phoneWrap, int type) {
        this.name = name;
        this.telNum = phoneWrap.phone;
        this.is_enable = phoneWrap.is_enable;
        this.type = type;
    }
}
