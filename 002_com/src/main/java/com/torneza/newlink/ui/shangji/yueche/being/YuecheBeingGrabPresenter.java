package com.torneza.newlink.ui.shangji.yueche.being;

import android.os.Handler;
import android.os.Looper;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheGrabContract;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;
import java.util.Map;

/**
 * The waiting car-viewing chances: the list, a local one-second countdown per chance (kept by
 * chance id, first values seen win) and the grab request.
 */
public class YuecheBeingGrabPresenter extends HttpPresenter<YuecheGrabContract.BeingGrabView>
        implements YuecheGrabContract.BeingGrabPresenter {

    private final Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            for (YuecheBean bean : mLocalRecordDatas.values()) {
                if (bean.panning_countdown > 0) {
                    bean.panning_countdown--;
                }
                if (bean.recall_deadline > 0) {
                    bean.recall_deadline--;
                }
            }
            if (mView != null) {
                mView.updateGrabItemCountDownTime(mLocalRecordDatas);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void requestBeingGrabList() {
        enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheBeingGrabList(), new SimpleCallback<Result<YuecheListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                if (!hasData()) {
                    mView.showErrorState(false);
                    return;
                }
                if (response.data.list != null) {
                    for (YuecheBean bean : response.data.list) {
                        if (!mLocalRecordDatas.containsKey(bean.chance_id)) {
                            mLocalRecordDatas.put(bean.chance_id, bean);
                        }
                    }
                }
                mView.setBeingGrabData(response.data, mLocalRecordDatas);
                mHandler.removeCallbacks(mTick);
                mHandler.postDelayed(mTick, 1000);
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
        mHandler.removeCallbacks(mTick);
        super.onDetach();
    }
}
