/*
 * A class with no members whose static initializer never runs its print, because the Boolean.FALSE
 * test is always false.
 */
package com.torneza.im.ui.customer.model.event;

import com.cydetec.nuwa.Hack;

public class CustomerListEvent {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
