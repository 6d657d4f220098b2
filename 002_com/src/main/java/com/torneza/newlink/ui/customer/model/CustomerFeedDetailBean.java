/*
 * Serializable feed item where isJumpable with schema tells whether and where a tap leads, and
 * toast holds message text.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class CustomerFeedDetailBean implements Serializable {

    private static final long serialVersionUID = 4037657441954225246L;
    public String title;
    public String content;
    public long time;
    public boolean isJumpable;
    public String schema;
    public String toast;
}
