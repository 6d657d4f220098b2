/*
 * Sends the invalidation requests for MarkInvalidationActivity through ApiClient and reports the
 * outcome to the attached view. Each mark method fills a CustomerInvalidRequest with the fields
 * its endpoint uses and turns it into a string map with RequestMapGenerateUtil.getBodyParams. It
 * then enqueues the call with a SimpleCallback. A response counts as success only when it is
 * non-null with errno 0; the reason-list and TAOJIN calls also need non-null data. On failure the
 * view gets the server error text, or an empty string when there is no response.
 */
package com.torneza.newlink.ui.customer.invalid;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.torneza.newlink.ui.customer.model.request.CustomerInvalidRequest;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;
import java.util.Map;

public class MarkInvalidationPresenter extends HttpPresenter<MarkInvalidationContract.View>
        implements MarkInvalidationContract.Presenter {

    @Override
    public void requestInvalidReasonData(int type) {

        // Requests the reasons for the given source type; the reply carries the list under the
        // "list" key of its data map.
        HttpCall<Result<Map<String, List<InvalidReasonBean>>>> httpCall = ApiClient.create(CustomerApi.class).
                getInvalidReasonData(type);
        enqueue(httpCall, new SimpleCallback<Result<Map<String, List<InvalidReasonBean>>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, List<InvalidReasonBean>>>> call, Result<Map<String, List<InvalidReasonBean>>> response) {
                if (response != null && response.errno == 0 && response.data != null) {
                    List<InvalidReasonBean> reasonList = response.data.get("list");
                    mView.setInvalidReasonData(reasonList);
                } else {
                    mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        });
    }

    @Override
    public void requestMarkCustomerInvalid(String customerId, String mReason, String name) {
        // Without a customer id nothing is sent and the view gets no callback, so the screen stays
        // open.
        if (StringUtil.isBlanks(customerId)) {
            return;
        }

        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.customerId = customerId;
        request.reason = mReason;
        // The remark goes in extra and the joined reason names in reason.
        request.extra = name;

        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(request);

        HttpCall<Result> httpCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomInvalid(map);
        enqueue(httpCall, new SimpleCallback<Result>() {

            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (response != null && response.errno == 0) {
                    mView.markCustomerInvalidSuccess();
                } else {
                    // Only this path trims the server error before passing it on.
                    mView.showErrorTaost(response == null ? "" : StringUtil.trim(response.error));
                }
            }
        }, true);
    }

    @Override
    public void requestMarkCydetecCustomerInvalid(String id, String type, String invalid_reason, String invalid_description) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.id = id;
        request.type = type;
        request.invalid_reason = invalid_reason;
        request.invalid_description = invalid_description;
        // is_new is always sent as the string "1".
        request.is_new = String.valueOf(1);

        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(request);

        HttpCall<Result> httpCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).doInvalidCusHelper(map);
        enqueue(httpCall, new SimpleCallback<Result>() {

            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // This callback is the only one that calls dismissLoading before handling the
                // result.
                mView.dismissLoading();
                if (response != null && response.errno == 0) {
                    mView.markCydetecCustomerInvalidSuccess();
                } else {
                    mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        },true);
    }

    @Override
    public void requestMarkBusinessCustomerInvalid(String phone, String reason, String extra) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        // Identifies the customer by phone number instead of an id.
        request.phone = phone;
        request.reason = reason;
        request.extra = extra;

        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(request);
        HttpCall<Result> httpCall = ApiClient.create(CustomerApi.class).bussinessOpportunityCustomInvalid(map);

        enqueue(httpCall, new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (response != null && response.errno == 0) {
                    mView.markBusinessInvalidSuccess();
                } else {
                    mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        }, true);
    }

    @Override
    public void requestMarkTaojinInvalid(String type, String relation_id, String invalid_reason, String remark) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.type = type;
        // relation_id carries the chance id, and invalid_reason carries the joined reason ids.
        request.relation_id = relation_id;
        request.invalid_reason = invalid_reason;
        request.remark = remark;

        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(request);
        HttpCall<Result<Map<String,String>>> httpCall = ApiClient.create(ShangjiApi.LJwCustomerApi.class).taojinMarkInvalid(map);

        enqueue(httpCall, new SimpleCallback<Result<Map<String,String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String,String>>> call, Result<Map<String,String>> response) {
                // Success also requires non-null data and reuses the FROM_TYPE_CYDETEC_CUSTOMER
                // success callback, so the screen shows a toast and closes.
                if (response != null && response.errno == 0&&response.data!=null) {
                    mView.markCydetecCustomerInvalidSuccess();
                } else {
                    mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        }, true);
    }

}
