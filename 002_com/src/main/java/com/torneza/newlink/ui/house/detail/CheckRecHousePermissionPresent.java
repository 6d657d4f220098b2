/*
 * Asks the server whether a building's detail may be viewed, and reports the answer to the view.
 * checkPermission enqueues the request through the inherited HttpPresenter. On a response that
 * passes the inherited hasData() check, the server's permission flag and message are passed on.
 * Otherwise it reports false with the result's error message, or the network-busy string as a
 * fallback. The building code is passed back unchanged, so the view can match the answer to its
 * request.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class CheckRecHousePermissionPresent extends HttpPresenter<CheckRecHousePermissonContract.View> implements CheckRecHousePermissonContract.Present {


    @Override
    public void checkPermission(final String buildingCode) {
        enqueue(ApiClient.create(AgentApi.class).getNewhouseDetailPermission(buildingCode), new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> result) {
                if (hasData()) {
                    mView.onCheckPermissionResult(result.data.permission, buildingCode, result.data.message);
                } else {
                    mView.onCheckPermissionResult(false, buildingCode, Result.getErrorMsg(result, LibConfig.getResources().getString(R.string.newhouse_net_busy)));
                }
            }
        }, true);
    }
}
