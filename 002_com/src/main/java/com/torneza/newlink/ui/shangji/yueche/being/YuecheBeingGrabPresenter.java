/*
 * Loads the waiting chances, merges them into a YuecheCountdowns store whose one-second tick
 * pushes the changed map to the view, and sends grab requests. onDetach stops the tick so no
 * further ticks are posted.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheCountdowns;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

/**
 * The waiting car-viewing chances: the list, a local one-second countdown per chance
 * (YuecheCountdowns) and the grab request.
 */
public class YuecheBeingGrabPresenter extends HttpPresenter<YuecheGrabContract.BeingGrabView>
        implements YuecheGrabContract.BeingGrabPresenter {

    private final YuecheCountdowns mCountdowns = new YuecheCountdowns(new YuecheCountdowns.OnTick() {
        @Override
        public void onTick(Map<Integer, YuecheBean> records) {
            // A tick can arrive when no view is attached; it is dropped then.
            if (mView != null) {
                mView.updateGrabItemCountDownTime(records);
            }
        }
    });

    @Override
    public void requestBeingGrabList() {
        enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheBeingGrabList(), new SimpleCallback<Result<YuecheListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                // A response without data, as hasData judges it, is shown as a non-network error.
                if (!hasData()) {
                    mView.showErrorState(false);
                    return;
                }
                // keep adds only chances it has not seen, so a reload does not reset counts that
                // are already running. It also restarts the tick one second after this response.
                mView.setBeingGrabData(response.data, mCountdowns.keep(response.data.list));
            }

            @Override
            protected void onNetworkError(HttpCall<Result<YuecheListBean>> call, Throwable t) {
                mView.showErrorState(true);
            }
        });
    }

    @Override
    public void requestGrab(int chanceId, int chanceType) {
        enqueue(ApiClient.create(ShangjiApi.TaojinApi.class).grabCustomer(chanceId, chanceType), new SimpleCallback<Result<Map<String, Integer>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, Integer>>> call, Result<Map<String, Integer>> response) {
                // The grab outcome is the "result" entry of the returned map. Without data or that
                // entry, the view gets state 0 and the server error, or null when there is no
                // response at all.
                if (hasData() && response.data.get("result") != null) {
                    mView.grabState(response.data.get("result"), null);
                } else {
                    mView.grabState(0, response == null ? null : response.error);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        mCountdowns.stop();
        super.onDetach();
    }
}
