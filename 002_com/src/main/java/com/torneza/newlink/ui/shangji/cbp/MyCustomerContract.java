/*
 * Declares the three roles of the customer opportunity screen. The View receives list results, tab
 * titles and refresh requests. The Present loads pages, refreshes counts, fetches virtual numbers
 * and reports IM handling. The ItemView, implemented by the list adapter, receives one item's
 * fetched number, which is null when none came back.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.shangji.model.CustomerOppResponse;

public interface MyCustomerContract {

    interface View extends BaseView {
        void onResponseSuccess(@NonNull CustomerOppResponse data);

        void onResponseFail(boolean isNetWorkError);

        void onUpdateCount(String pendingTitle, String processedTitle, String allTitle);

        void doRefresh();
    }

    interface Present extends BasePresenter<View> {
        void onAttachItemView(ItemView itemView);

        void getResponse(int lastPage, int type, int lastViewType);

        void updateCount();

        void getVirtualPhone(CustomerOppResponse.CustomerOppInfo item);

        void dealOppIm(String allocationId);
    }

    interface ItemView {
        void onResponse(@Nullable String phone, CustomerOppResponse.CustomerOppInfo item);
    }
}
