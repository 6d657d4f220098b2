/*
 * Defines both sides of the follow-up list screen. The view receives list results, failures, row
 * actions, refresh requests and a call number. The presenter loads one page of a tab and requests
 * a number for one customer.
 */
package com.torneza.newlink.ui.customer.feedback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;

public interface CustomerFeedbackContract {
    interface View extends BaseView {
        void onResponseSuccess(@NonNull CustomerFeedbackResult response);

        /**
         * isNetError is true for a network failure and false when a reply arrived without usable
         * data.
         */
        void onResponseFail(boolean isNetError);

        void onHandle(android.view.View view, int type, CustomerFeedbackResult.CustomerFeedbackInfo info);

        void doRefresh();

        void onGetVirtualTpAlloc(@Nullable String tel);
    }

    interface Present extends BasePresenter<View> {
        void getResponse(boolean isManageer, int pageIndex, int type, int pageSize);

        void getVirtualTpAlloc(CustomerFeedbackResult.CustomerFeedbackInfo info);
    }
}
