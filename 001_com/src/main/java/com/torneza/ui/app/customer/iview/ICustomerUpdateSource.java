/*
 * Same step navigation and add-button control as the add flow, without a shared form.
 */
package com.torneza.ui.app.customer.iview;

public interface ICustomerUpdateSource {
    void setDelegateTypeView(int position);

    void setAddBtnEnabled(boolean b);

    void goToNextStep();

    void goToPreviousStep();
}
