/*
 * Runs the follow-up list's network requests and reports their results to the attached view.
 * getResponse loads one page of a tab from the manager endpoint or the regular endpoint, then
 * reports success or a failure flagged as network or empty. getVirtualTpAlloc asks for a call
 * number for one customer and hands back either that number or null.
 */
package com.torneza.newlink.ui.customer.feedback;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class CustomerFeedbackPresent extends HttpPresenter<CustomerFeedbackContract.View> implements CustomerFeedbackContract.Present {

    @Override
    public void getResponse(boolean isManageer, int pageIndex, int type, int pageSize) {
        // isManageer only picks the endpoint. Both endpoints take pageIndex, pageSize and type in
        // that order, which differs from the parameter order of this method.
        HttpCall<Result<CustomerFeedbackResult>> call = isManageer ?
                ApiClient.create(CustomerApi.class).getManagerFeedbackResult(pageIndex, pageSize, type) :
                ApiClient.create(CustomerApi.class).getFeedbackResult(pageIndex, pageSize, type);
        enqueue(call, new SimpleCallback<Result<CustomerFeedbackResult>>() {

            @Override
            protected void onNetworkError(HttpCall<Result<CustomerFeedbackResult>> call, Throwable throwable) {
                mView.onResponseFail(true);
            }

            @Override
            public void onResponse(HttpCall<Result<CustomerFeedbackResult>> call, Result<CustomerFeedbackResult> response) {
                // A reply for which hasData() reports nothing usable counts as a non-network
                // failure.
                if (hasData()) {
                    mView.onResponseSuccess(response.data);
                } else {
                    mView.onResponseFail(false);
                }
            }
        });
    }

    @Override
    public void getVirtualTpAlloc(CustomerFeedbackResult.CustomerFeedbackInfo info) {
        enqueue(ApiClient.create(CustomerApi.ListApi.class).getVirtualTpAlloc(info.customer_id, info.customer_phone), new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                // Missing data and a missing virtual_phone key both produce null, so the view has
                // to handle a null number.
                if (hasData() && response.data.containsKey("virtual_phone")) {
                    String tel = response.data.get("virtual_phone");
                    mView.onGetVirtualTpAlloc(tel);
                } else {
                    mView.onGetVirtualTpAlloc(null);
                }
            }
        }, true);
    }
}
