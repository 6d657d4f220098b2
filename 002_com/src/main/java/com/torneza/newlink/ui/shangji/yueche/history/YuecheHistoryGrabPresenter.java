/*
 * Fetches one page of historical grab records from the YueChe API and hands the result to the
 * attached HistoryGrabView. The request goes through HttpPresenter.enqueue, and the callback
 * chooses between delivering data, a data error and a network error.
 */
package com.torneza.newlink.ui.shangji.yueche.history;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class YuecheHistoryGrabPresenter extends HttpPresenter<YuecheGrabContract.HistoryGrabView> implements YuecheGrabContract.HistoryGrabPresenter {
    @Override
    public void requestHistoryGrabList(int pageSize, int offset) {
        // pageSize and offset are passed to the API call unchanged.
        enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheHistoryGrabList(pageSize, offset), new SimpleCallback<Result<YuecheListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                // When hasData() is false the view gets showErrorState(false), which the fragment
                // separates from a network failure, signalled with true.
                if (hasData()) {
                    mView.setHistoryGrabData(response.data);
                } else {
                    mView.showErrorState(false);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<YuecheListBean>> call, Throwable t) {
                mView.showErrorState(true);
            }
        });
    }
}
