/*
 * Backs the community suggestion screen with a remote lookup and a locally cached history. Each
 * lookup replaces any still-pending request. On a good response it pushes a non-empty result list
 * to the attached view or, when asked, toasts that nothing was found. History reads and writes all
 * go through one preference cache built in the constructor. The view must be attached with setView
 * before a lookup's response arrives, because the callback uses mSugView directly.
 */
package com.torneza.im.ui.house.presenter;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.util.SPCache.SPCacheUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.ResblockSugView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.List;

import retrofit2.Response;

public class ResblockSugPresenterImp implements IResblockSugPresenter {
    private HouseApi mService;
    private SPCacheUtil mSPCacheUtil;
    private HttpCall<Result<ListVo<ResblockSimpleInfoVo>>> mGetResblockCall;
    private ResblockSugView mSugView;

    public ResblockSugPresenterImp() {
        mService = ServiceGenerator.createService(HouseApi.class);
        // History is stored under the key "resblockHistory" as ResblockSimpleInfoVo items, with a
        // limit of 10 set on the cache.
        SPCacheUtil.Builder builder = new SPCacheUtil.Builder()
                .setClass(ResblockSimpleInfoVo.class)
                .setKey("resblockHistory")
                .setLimit(10);
        mSPCacheUtil = builder.build();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void setView(ResblockSugView view) {
        mSugView = view;
    }

    @Override
    public List<ResblockSimpleInfoVo> getResblockSugHistoryList() {
        return mSPCacheUtil.getList();
    }

    @Override
    public void getResblockSugList(final String resblockName, final boolean hasTips) {
        // The previous call is cancelled only while it is neither cancelled nor marked executed;
        // otherwise it is left alone and its callback still runs.
        if (mGetResblockCall != null && !mGetResblockCall.isCanceled() && !mGetResblockCall.isExecuted()) {
            mGetResblockCall.cancel();
        }
        mGetResblockCall = mService.getResblockSug(resblockName);
        mGetResblockCall.enqueue(new LinkCallbackAdapter<Result<ListVo<ResblockSimpleInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<ResblockSimpleInfoVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // dataCorrect is the base adapter's verdict, read after super.onResponse has run;
                // a null data, a null list and an empty list all count as no result.
                if (dataCorrect) {
                    if (entity.data != null && entity.data.voList != null && entity.data.voList.size() > 0) {
                        mSugView.showSugList(entity.data.voList);
                    } else if (hasTips) {
                        ToastUtil.toast(R.string.error_no_search_data);
                    }
                }
            }
        });
    }

    @Override
    public void saveSearchHistory(ResblockSimpleInfoVo resblockItem) {
        mSPCacheUtil.add(resblockItem);
    }

    @Override
    public void clearSearchHistory() {
        mSPCacheUtil.clearAll();
    }
}
