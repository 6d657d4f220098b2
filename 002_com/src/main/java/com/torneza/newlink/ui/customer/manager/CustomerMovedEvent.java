/*
 * Carries no data; only its type distinguishes this event.
 */
package com.torneza.newlink.ui.customer.manager;

import java.io.Serializable;

public class CustomerMovedEvent implements Serializable {
    private static final long serialVersionUID = 6596771464260593452L;
}
