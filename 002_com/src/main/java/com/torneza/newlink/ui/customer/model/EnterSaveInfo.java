/*
 * Save result: a customer id and an integrity message.
 */
package com.torneza.newlink.ui.customer.model;

public class EnterSaveInfo {
    public String customerId;
    public String integrityMessage;
}
