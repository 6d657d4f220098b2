/*
 * Loads a house card for a project through HouseApi and passes the outcome to the attached view,
 * leaving the network call to HttpPresenter.enqueue.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class HouseCardPresent extends HttpPresenter<HouseCardContract.View>
        implements HouseCardContract.Present {

    @Override
    public void getHouseCardResponse(String projectId) {
        HttpCall<Result<NewHouseCardBean>> call = ApiClient.create(HouseApi.class).getNewHouseCardInfo(projectId);
        enqueue(call, new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                // When hasData() holds, the view gets the response data with a null message;
                // otherwise it gets null data and the failure text, so the view checks data, not
                // msg.
                if(hasData()) {
                    mView.onGetHouseCardResult(response.data, null);
                } else {
                    mView.onGetHouseCardResult(null, "获取数据失败");
                }
            }
        }, true);
    }
}
