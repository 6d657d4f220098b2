/*
 * Drives a multi-fragment showing-entry flow: the shared CustomerShowAddForm is read from the
 * implementer, forward calls open the house, accompany, time and feedback fragments, two calls go
 * back, and finishActivity ends it.
 */
package com.torneza.im.ui.customer.iview;

import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.cydetec.nuwa.Hack;

public interface IInputVisited {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    CustomerShowAddForm getCustomerShowAddBean();
    void goToHouseFragment();
    void goToAccompanyFragment();
    void goToTimeFragment();
    void goToFeedBackFragment();
    void goBackToHouseFragment();
    void goBackFeedBackFragment();
    void finishActivity();
}
