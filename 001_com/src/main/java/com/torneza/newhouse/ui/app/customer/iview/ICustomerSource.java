/*
 * Lets customer-entry steps read the edit state and form, move between steps, and toggle the add
 * button.
 */
package com.torneza.newhouse.ui.app.customer.iview;

import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;

public interface ICustomerSource {

	boolean isEditState();

	NewHouseCustomerInfoForm getCustomerAddForm();

	void goToPreviousStep();

	void goToNextStep();

	void setAddBtnEnabled(boolean enabled);

}
