/*
 * Contract for a stepped customer-entry view: the caller reads and replaces its CustomerAddForm,
 * sets the delegate-type view, toggles the add button and moves one step forward or back.
 */
package com.torneza.im.ui.customer.iview;

import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.cydetec.nuwa.Hack;

public interface ICustomerSource {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    CustomerAddForm getCustomerAddForm();
    void setCustomerAddForm(CustomerAddForm bean);
    void setDelegateTypeView(int delegateType);
    void setAddBtnEnabled(boolean enabled);
    void goToNextStep();
    void goToPreviousStep();
}
