/*
 * A status and message pair, with status kept as a String rather than an int.
 */
package com.torneza.newlink.ui.customer.model;

public class StatusInfo {
    /**
     * status : 1
     * msg : 可以转化为新房客户
     */

    public String status;
    public String msg;
}
