/*
 * Serves resblock suggestions to a bound ResblockSugView and keeps the search history. Suggestions
 * come from HouseApi.getResblockSug through a LinkCall. Each new request cancels an earlier one
 * that is not yet cancelled. Only a correct, non-empty list reaches showSugList. History is read,
 * added to and cleared through an SPCacheUtil under key "resblockHistory", limited to 10 items.
 * setView must run before a suggestion reply arrives, because the callback calls mSugView
 * directly. The lifecycle methods do nothing.
 */
package com.torneza.ui.presenter;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.itf.ResblockSugView;
import com.torneza.util.SPCache.SPCacheUtil;
import com.torneza.util.ToastUtil;

import java.util.List;

import retrofit2.Response;

/**
 * 楼盘sug逻辑层实现（包括历史搜索）
 */
public class ResblockSugPresenterImp implements IResblockSugPresenter {

    private ResblockSugView mSugView;

    private SPCacheUtil<ResblockSimpleInfoVo> mSPCacheUtil;
    private HouseApi mService = ServiceGenerator.createService(HouseApi.class);
    private LinkCall<Result<ListVo<ResblockSimpleInfoVo>>> mGetResblockCall;

    public ResblockSugPresenterImp() {
        SPCacheUtil.Builder<ResblockSimpleInfoVo> builder = new SPCacheUtil.Builder<ResblockSimpleInfoVo>()
                .setClass(ResblockSimpleInfoVo.class)
                .setKey("resblockHistory")
                .setLimit(10);           //最大数目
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
    public void getResblockSugList(String key, final boolean hasTips) {
        // Cancels the previous request unless it is already cancelled, so only the request for the
        // latest key stays in flight.
        if (mGetResblockCall != null && !mGetResblockCall.isCanceled()) {
            mGetResblockCall.cancel();
        }
        mGetResblockCall = mService.getResblockSug(key);
        mGetResblockCall.enqueue(new LinkCallbackAdapter<Result<ListVo<ResblockSimpleInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<ResblockSimpleInfoVo>> entity, Response<?> response, Throwable throwable) {
                // The super call runs before the inherited dataCorrect flag is read.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    // Null data, a null voList and an empty voList all count as no results. For
                    // example, an empty list with hasTips true shows error_no_search_data, and
                    // showSugList is not called.
                    if (entity.data != null && entity.data.voList != null && entity.data.voList.size() > 0) {
                        mSugView.showSugList(entity.data.voList);
                    } else {
                        if (hasTips)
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
