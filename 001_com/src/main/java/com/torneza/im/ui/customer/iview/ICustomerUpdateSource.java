/*
 * Same step and button controls as ICustomerSource but without form accessors, so no
 * CustomerAddForm passes through this interface.
 */
package com.torneza.im.ui.customer.iview;

import com.cydetec.nuwa.Hack;

public interface ICustomerUpdateSource {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void setDelegateTypeView(int delegateType);
    void setAddBtnEnabled(boolean enabled);
    void goToNextStep();
    void goToPreviousStep();
}
