/*
 * An id and name pair for one invalid reason, with a selected flag annotated @Ignore.
 */
package com.torneza.newlink.ui.customer.model;

import com.cydetec.common.browser.gson.Ignore;

public class InvalidReasonBean {

    public String id;
    public String name;

    @Ignore
    public boolean selected;
}
