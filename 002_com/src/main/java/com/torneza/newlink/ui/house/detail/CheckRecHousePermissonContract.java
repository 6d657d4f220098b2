/*
 * Links the presenter's checkPermission call to the view's onCheckPermissionResult callback, which
 * receives the same building code.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public interface CheckRecHousePermissonContract {
    interface View extends BaseView {

        /**
         * result is false on any failed response, and message is then an error text.
         */
        void onCheckPermissionResult(boolean result, String buildingCode, String message);
    }

    interface Present extends BasePresenter<CheckRecHousePermissonContract.View> {
        void checkPermission(String buildingCode);
    }
}
