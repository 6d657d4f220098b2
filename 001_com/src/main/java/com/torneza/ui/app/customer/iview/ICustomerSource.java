/*
 * View contract for a step-by-step customer-adding flow: steps share one form object, move forward
 * or back, and toggle the add button.
 */
package com.torneza.ui.app.customer.iview;

import com.torneza.model.bean.CustomerAddForm;

public interface ICustomerSource {
    void setDelegateTypeView(int position);

    void setAddBtnEnabled(boolean b);

    CustomerAddForm getCustomerAddForm();

    void setCustomerAddForm(CustomerAddForm form);

    void goToNextStep();

    void goToPreviousStep();
}
