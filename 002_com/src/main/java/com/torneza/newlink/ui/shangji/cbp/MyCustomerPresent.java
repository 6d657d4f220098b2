/*
 * Runs the network requests behind the customer opportunity screen and routes results to two
 * receivers: the page view held as mView, and the item view registered by the adapter. A page load
 * passes list data to the view and then always refreshes the three tab titles. It uses the
 * response's counts when there is data and plain titles otherwise. Virtual number lookups answer
 * through the item view, and IM handling asks the view to refresh when the server reports success.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.CustomerOppResponse;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class MyCustomerPresent extends HttpPresenter<MyCustomerContract.View> implements MyCustomerContract.Present {

    /**
     * Set by onAttachItemView. The getVirtualPhone callback calls it, so the adapter must attach
     * before any number is requested.
     */
    private MyCustomerContract.ItemView mItemView;

    @Override
    public void getResponse(int lastPage, int count, int type) {
        enqueue(
                ApiClient.create(ShangjiApi.CBP.class).getBusinessOpportunityList(lastPage, count, type),
                new SimpleCallback<Result<CustomerOppResponse>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<CustomerOppResponse>> call, Throwable error) {
                        mView.onResponseFail(true);
                        updateCount2(null);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<CustomerOppResponse>> call, Result<CustomerOppResponse> response) {
                        // Only this branch has count_info to show. Network errors and empty
                        // results both report failure and reset the tab titles to their plain
                        // form.
                        if (hasData()) {
                            mView.onResponseSuccess(response.data);
                            updateCount2(response.data.count_info);
                        } else {
                            mView.onResponseFail(false);
                            updateCount2(null);
                        }
                    }
                }
        );
    }

    @Override
    public void updateCount() {
        // Resets the three tab titles to their plain form, without counts.
        updateCount2(null);
    }

    @Override
    public void onAttachItemView(MyCustomerContract.ItemView itemView) {
        mItemView = itemView;
    }

    @Override
    public void getVirtualPhone(final CustomerOppResponse.CustomerOppInfo item) {
        enqueue(
                ApiClient.create(ShangjiApi.CBP.class).getBusinessOpportunityTpAlloc(item.allocation_id),
                new SimpleCallback<Result<Map<String, String>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                        if (hasData()) {
                            // A missing phone key also yields null, which the adapter treats as a
                            // failed lookup and answers with a toast.
                            mItemView.onResponse(response.data.get("phone"), item);
                        } else {
                            mItemView.onResponse(null, item);
                        }
                    }
                },
                true
        );
    }

    @Override
    public void dealOppIm(String id) {
        enqueue(
                ApiClient.create(ShangjiApi.CBP.class).dealOppIM(id),
                new SimpleCallback<Result<Map<String, String>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                        if (hasData()) {
                            // Only the exact string 1 under is_success triggers a refresh. Any
                            // other answer leaves the list as it is.
                            if ("1".equals(response.data.get("is_success"))) {
                                mView.doRefresh();
                            }
                        }
                    }
                }
        );
    }

    /**
     * A null countInfo gives plain titles. With counts, e.g. total_pending 3, the first title
     * becomes the pending string plus (3). The all-customers title skips getTabTitle's empty check
     * and adds its count whenever countInfo is present.
     */
    private void updateCount2(@Nullable CustomerOppResponse.CountInfo countInfo) {
        mView.onUpdateCount(
                getTabTitle(R.string.pending, countInfo == null ? "" : countInfo.total_pending),
                getTabTitle(R.string.processed, countInfo == null ? "" : countInfo.total_processed),
                LibConfig.getContext().getString(R.string.my_customer) + (countInfo == null ? "" : "(" + countInfo.total_all + ")")
        );
    }

    private String getTabTitle(int title, String num) {
        // Appends the count in parentheses only when num is non-empty, e.g. a title with 12
        // becomes title(12). A null or empty num returns the bare title.
        return TextUtils.isEmpty(num) ? LibConfig.getResources().getString(title) : String.format("%s(%s)", LibConfig.getResources().getString(title), num);
    }

}
