/*
 * Serializable request data holding a name, a customer id and an ArrayList of phones; ArrayList,
 * unlike the List interface, is itself Serializable.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportRequestInfo implements Serializable {

    private static final long serialVersionUID = -3955552278739034926L;

    public String name;

    public ArrayList<String> phones;

    public String customerId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
