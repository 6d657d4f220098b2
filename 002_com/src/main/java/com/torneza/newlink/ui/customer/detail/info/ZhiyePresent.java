/*
 * Presenter that sends two network requests through the inherited enqueue helper and passes each
 * outcome back to the attached view. createReport returns the caller's requestCode together with
 * the result, and sendSms reports success as a null message.
 */
package com.torneza.newlink.ui.customer.detail.info;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class ZhiyePresent extends HttpPresenter<ZhiyeContract.View> implements ZhiyeContract.Present {
    @Override
    public void createReport(String customId,int requestCode) {
        enqueue(ApiClient.create(CustomerApi.ZhiyeApi.class).createReport(customId), new SimpleCallback<Result<ZhiyeShareResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ZhiyeShareResponse>> call, Result<ZhiyeShareResponse> response) {
                // The report data is forwarded only when the presenter's hasData() check passes.
                // Otherwise the view receives null, still paired with the same requestCode.
                mView.onCreateReportResult(hasData() ? response.data : null,requestCode);
            }
        }, true);
    }

    @Override
    public void sendSms(String request) {
        enqueue(ApiClient.create(CustomerApi.ZhiyeApi.class).sendSms(request), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // A null argument means success. On failure the view gets whatever
                // Result.getErrorMsg yields, with the built-in SMS-failure text passed to it as
                // the default.
                mView.onSendSmsResult(isSuccess() ? null : Result.getErrorMsg(response, "短信发送失败"));
            }
        }, true);
    }
}
