/*
 * Result of a transfer check: a status string and a message.
 */
package com.torneza.newlink.ui.customer.model;

public class CustomerTransferCheckBean {
    public String status;
    public String msg;
}
