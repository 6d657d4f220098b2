/*
 * Pairs a view and a presenter for service evaluation: the presenter loads the page and submits,
 * and the view receives the outcome.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.IBaseLoadView;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.request.EvaluateRequestInfo;

public interface EvaluateContract {
    interface View extends IBaseLoadView<EvaluateResult> {
        /**
         * A null result means success; any other string is a message to show.
         */
        void onEvaluateResult(String result);
    }

    interface Present extends BasePresenter<View> {
        void getPageResponse(int comment_type, int relation_id, String customer_phone);

        void evaluate(EvaluateRequestInfo requestInfo);
    }
}
