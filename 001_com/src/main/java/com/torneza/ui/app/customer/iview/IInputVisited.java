/*
 * Screen contract for a multi-fragment visit-entry flow: the fragments share one form object and
 * ask the host to move forward, move back or close.
 */
package com.torneza.ui.app.customer.iview;

import com.torneza.model.request.CustomerShowAddForm;

public interface IInputVisited {
    void finishActivity();

    CustomerShowAddForm getCustomerShowAddBean();

    void goToHouseFragment();

    void goToTimeFragment();

    void goToAccompanyFragment();

    void goToFeedBackFragment();

    void goBackToHouseFragment();

    void goBackFeedBackFragment();
}
