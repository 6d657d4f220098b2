/*
 * Gives an edit-state flag and the customer form being built.
 */
package com.torneza.newhouse.ui.app.customer.iview;

import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;

public interface CustomerTransFAction {

	boolean isEditState();

	NewHouseCustomerInfoForm getCustomerAddForm();
}
