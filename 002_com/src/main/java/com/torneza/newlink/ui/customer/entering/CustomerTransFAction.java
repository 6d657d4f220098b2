/*
 * Exposes the customer form being entered, the edit flag and the self-entry flag.
 */
package com.torneza.newlink.ui.customer.entering;

import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;

public interface CustomerTransFAction {
    NewHouseCustomerInfoForm getCustomerAddForm();

    boolean isEditState();

    boolean isSelfEnter();
}
