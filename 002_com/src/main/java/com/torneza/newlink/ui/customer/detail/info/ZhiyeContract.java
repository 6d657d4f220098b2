/*
 * Declares a presenter with sendSms and createReport requests, and a view with one result callback
 * for each request; the callbacks carry a phone number and an int show-phone flag.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.Nullable;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;

public interface ZhiyeContract {

    interface Present extends BasePresenter<View> {
        void sendSms(String networkPhone);
        void createReport(String customerNumber, int showPhone);
    }

    interface View extends BaseView {

        void onSendSmsResult(String networkPhone);

        /**
         * response may be null, so implementations must check it before use.
         */
        void onCreateReportResult(@Nullable ZhiyeShareResponse response, int isShowPhone);
    }
}
