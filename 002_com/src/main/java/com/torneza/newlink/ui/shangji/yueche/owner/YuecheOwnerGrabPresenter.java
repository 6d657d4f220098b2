/*
 * Serves the agent's own grabbed chances with a paged list whose entries go into a
 * YuecheCountdowns store. That store ticks once a second and pushes the map to the view. Three
 * one-shot requests act on a chance: requestAddPrivateCustomer follows a route sent by the server,
 * requestCheckRecordState opens the visit record screen, and requestCheckReCallState either dials
 * a phone number or reloads the list. Results reach the view, or go straight to toasts and screens
 * through the context given in the constructor. onDetach stops the tick.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.CheckRecallBean;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheCountdowns;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.torneza.newlink.ui.work.visit.RecordVisitationActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.util.Map;

/**
 * The agent's own car-viewing grabs: the paged list with each chance's recall countdown, turning
 * a chance into a private customer, and the checks before recording a visit or phoning.
 */
public class YuecheOwnerGrabPresenter extends HttpPresenter<YuecheGrabContract.OwnerGrabView>
        implements YuecheGrabContract.OwnerGrabPresenter {

    /**
     * The fragment's activity, used for toasts, routes and starting screens; it is held for as
     * long as the presenter lives.
     */
    private final Context mContext;
    private final YuecheCountdowns mCountdowns = new YuecheCountdowns(new YuecheCountdowns.OnTick() {
        @Override
        public void onTick(Map<Integer, YuecheBean> records) {
            // Ticks that arrive without an attached view are dropped.
            if (mView != null) {
                mView.updateOwnerGrabCountDownTime(records);
            }
        }
    });

    public YuecheOwnerGrabPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void requestOwnerGrabList(int currentPage, int pageSize, boolean showDialog) {
        enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheOwnerGrabList(currentPage, pageSize), new SimpleCallback<Result<YuecheListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                // No data, as hasData judges it, is shown as a non-network error.
                if (!hasData()) {
                    mView.showErrroState(false);
                    return;
                }
                // keep adds only ids it has not seen, so chances from earlier pages and earlier
                // loads keep their running counts. The tick restarts one second after each
                // response.
                mView.setOwnerGrabData(response.data, mCountdowns.keep(response.data.list));
            }

            @Override
            protected void onNetworkError(HttpCall<Result<YuecheListBean>> call, Throwable t) {
                mView.showErrroState(true);
            }
        }, showDialog);
    }

    @Override
    public void requestAddPrivateCustomer(int chanceId) {
        enqueue(ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(String.valueOf(chanceId), 2), new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                // Navigation needs both data and a non-empty "scheme" entry. Otherwise the toast
                // shows the generic text when there is no response, and the server error when
                // there is one.
                if (hasData() && !TextUtils.isEmpty(response.data.get("scheme"))) {
                    Router.create(response.data.get("scheme")).navigate(mContext);
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    @Override
    public void requestCheckRecordState(final String customerId) {
        enqueue(ApiClient.create(WorkApi.RecordVisitationApi.class).checkRecordState(customerId), new SimpleCallback<Result<TrueOrFalse>>() {
            @Override
            public void onResponse(HttpCall<Result<TrueOrFalse>> call, Result<TrueOrFalse> response) {
                // Only data whose result is true opens RecordVisitationActivity with the customer
                // id. Any other outcome toasts the server error, or the generic text when the
                // response or its error is empty.
                if (hasData() && response.data.result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", customerId);
                    IntentUtil.goToOthers(mContext, RecordVisitationActivity.class, bundle);
                } else {
                    ToastUtil.toast(mContext, response == null || TextUtils.isEmpty(response.error)
                            ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        }, true);
    }

    @Override
    public void requestCheckReCallState(int chanceId) {
        enqueue(ApiClient.create(ShangjiApi.TaojinApi.class).checkRecallStatus(chanceId, 2, 2), new SimpleCallback<Result<CheckRecallBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CheckRecallBean>> call, Result<CheckRecallBean> response) {
                // Without data, the toast shows the server error, or the generic text when there
                // is no response.
                if (!hasData()) {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                } else if (response.data.status == 1) {
                    IntentUtil.goToCall(mContext, response.data.phone);
                } else {
                    mView.refreshCurrentList();
                    ToastUtil.toast(mContext, R.string.taojin_has_recycle);
                }
            }
        }, true);
    }

    @Override
    public void onDetach() {
        // The pending tick is removed before the base detach, so the countdown stops posting
        // itself once the view is gone.
        mCountdowns.stop();
        super.onDetach();
    }
}
