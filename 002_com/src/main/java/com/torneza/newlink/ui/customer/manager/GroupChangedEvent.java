/*
 * Serializable event object whose only payload is a CustomerGroupBean.
 */
package com.torneza.newlink.ui.customer.manager;

import java.io.Serializable;

public class GroupChangedEvent implements Serializable {
    private static final long serialVersionUID = 329482181134864060L;
    public CustomerGroupBean groupBean;
}
