/*
 * Serializable request that pairs a list of phone forms with a delegate type, both set by the
 * constructor.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerAddCheckForm implements Serializable {
    private static final long serialVersionUID = -4321454227902583280L;

    public List<PhoneForm> phoneForms;
    // customer type
    public int delegateType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through;
     * clientType goes into delegateType.
     */
    public CustomerAddCheckForm(List<PhoneForm> mobiles, int clientType) {
        this.phoneForms = mobiles;
        this.delegateType = clientType;
    }
}
