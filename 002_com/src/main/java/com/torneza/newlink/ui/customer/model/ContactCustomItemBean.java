/*
 * Serializable contact row holding a name, a number, an enable flag, and a type that is
 * CONTACT_SELF_TYPE or CONTACT_BACK_TYPE.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;

public class ContactCustomItemBean implements Serializable {
    private static final long serialVersionUID = -8206902160816543368L;
    public static final int CONTACT_BACK_TYPE = 1;
    public static final int CONTACT_SELF_TYPE = 0;
    public String name;
    public String telNum;
    public String customerId;
    /**
     * Stays 1 when the empty constructor is used.
     */
    public int is_enable = 1;
    public int type;

    public ContactCustomItemBean() {
    }

    public ContactCustomItemBean(String name, String telNum, int is_enable, int type) {
        this.name = name;
        this.telNum = telNum;
        this.is_enable = is_enable;
        this.type = type;
    }

    /**
     * Takes the number and its enable flag from the PhoneWrap, so bean must be non-null.
     */
    public ContactCustomItemBean(String name, PhoneWrap bean, int type) {
        this.name = name;
        this.telNum = bean.phone;
        this.is_enable = bean.is_enable;
        this.type = type;
    }
}
