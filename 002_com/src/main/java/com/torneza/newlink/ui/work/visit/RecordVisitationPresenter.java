/*
 * Sends the entered visit records to the server: submit serializes the list to one JSON string,
 * posts it through visitSave via HttpPresenter's enqueue, and reports the outcome to the bound
 * view.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.ResultBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

public class RecordVisitationPresenter extends HttpPresenter<RecordVisitationContract.View>
        implements RecordVisitationContract.Present {

    public void submit(List<RecordDetailUploadInfo> infoList) {
        String jsonStr = DataUtil.toJson(infoList);
        enqueue(ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(jsonStr),
                new SimpleCallback<Result<ResultBean>>() {
            @Override
            public void onResponse(HttpCall<Result<ResultBean>> call, Result<ResultBean> response) {
                // Three outcomes reach onSubmitResult: data with status true gives success and a
                // fixed message, status false passes the server's text, and no data falls back to
                // Result's error message or a default retry prompt.
                if (hasData()) {
                    if (response.data.status) {
                        mView.onSubmitResult(true, "带看录入成功，即将返回客源详情页");
                    } else {
                        mView.onSubmitResult(false, response.data.text);
                    }
                } else {
                    mView.onSubmitResult(false, Result.getErrorMsg(response, "录入带看失败，请重试"));
                }
            }
        }, true);
    }
}
