/*
 * Validates an evaluation request and sends it, or loads the evaluation page, through the same API
 * interface. Every outcome of evaluate reaches the attached view as a single onEvaluateResult
 * string, which is null on success.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.BaseLoadPresent;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.shangji.model.request.EvaluateRequestInfo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class EvaluatePresent extends BaseLoadPresent<EvaluateResult, EvaluateContract.View> implements EvaluateContract.Present {

    @Override
    public void getPageResponse(int comment_type, int relation_id, String customer_phone) {
        // No callback is passed here, so handling of the page response is left to the base class.
        enqueue(ApiClient.create(ShangjiApi.YueChe.class).getEvaluateResponse(comment_type, relation_id, customer_phone));
    }

    @Override
    public void evaluate(EvaluateRequestInfo requestInfo) {

        // Type 3 needs a visit choice first. The null check must come before the comparison with
        // 1, because unboxing a null has_visit would throw.
        if (requestInfo.comment_type == 3) {
            if (requestInfo.has_visit == null) {
                mView.onEvaluateResult("请选择带看情况");
                return;
            }
            if (requestInfo.has_visit == 1 && requestInfo.visit_time == null) {
                mView.onEvaluateResult("请选择带看时间");
                return;
            }
        }

        // This check runs for every type. The screen stores null rather than an empty list when no
        // tag is chosen.
        if (CollectionUtil.isEmpty(requestInfo.reason)) {
            mView.onEvaluateResult("请先选择评价标签");
            return;
        }

        enqueue(ApiClient.create(ShangjiApi.YueChe.class).doEvaluate(RequestMapGenerateUtil.getBodyParams(requestInfo)), new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> response) {
                // Success needs both hasData() to be true and the payload's result flag to be set.
                // Otherwise the server's message, or the fallback text, is sent to the view.
                if (hasData() && response.data.result) {
                    mView.onEvaluateResult(null);
                } else {
                    mView.onEvaluateResult(Result.getErrorMsg(response, "评价失败"));
                }
            }
        }, true);
    }
}
