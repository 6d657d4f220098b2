/*
 * Id, name, phone and avatar of an online consultant, used by both the customer detail view and
 * the customer info form.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class OnlineConsultantInfo implements Serializable {
    public String id;
    public String name;
    public String phone;
    public String avatar;
}
