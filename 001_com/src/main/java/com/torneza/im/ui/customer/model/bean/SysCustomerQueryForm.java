/*
 * Part of a customer query, holding demand forms, phone forms and a channel int. It serializes
 * together with its lists, and the phone entries compare by number only.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class SysCustomerQueryForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<CustomerDemandForm> demand;

    public List<PhoneForm> phoneList;

    public int delegateType;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
