/*
 * Fetches filter options for an agent route filter view, using either the visit endpoint or the
 * deal endpoint depending on the flag given to bindFilterView. The first successful list is
 * cached, gets an "all" item at its head, has every item marked with that flag, and is passed to
 * the RouteAgentFilterBlockView. setRequestParams and bindFilterView should be called before
 * getFilterData, because the request reads mRequestParams and mIsSeeSelect. While a request runs,
 * the optional button is disabled and the listener is told when loading starts and finishes.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.Nullable;
import android.view.View;

import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.RouteAgentFilterBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;
import java.util.Map;

public class RouteAgentFilterHandler {

    private RouteAgentFilterBlockView mFilterView;
    private View mBtnFilter;

    /**
     * Optional; notified when a request starts and when any response arrives.
     */
    private GetFilterData mListener;
    /**
     * The pending request, cancelled before a new one starts and by cancel().
     */
    private HttpCall<Result<ListVo<RouteAgentFilterBean>>> filterCall;
    private boolean mIsSeeSelect;
    /**
     * Null until a response carries a list. After that, getFilterData returns true without any
     * network call, and nothing in this class clears it.
     */
    private List<RouteAgentFilterBean> visitFilterList;
    private Map<String, String> mRequestParams;

    public void setRequestParams(Map<String, String> requestParams) {
        mRequestParams = requestParams;
    }

    public void setListener(GetFilterData listener) {
        mListener = listener;
    }

    public void bindFilterView(RouteAgentFilterBlockView filterView, boolean isSeeSelect) {
        bindFilterView(filterView, null, isSeeSelect);
    }

    /**
     * A click starts the fetch and shows the view at once; setData fills it later when the
     * response arrives.
     */
    public void bindFilterView(RouteAgentFilterBlockView filterView, @Nullable View btnFilter, boolean isSeeSelect) {
        mIsSeeSelect = isSeeSelect;
        mFilterView = filterView;
        mBtnFilter = btnFilter;
        if (mBtnFilter != null) {
            mBtnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFilterData(true);
                    mFilterView.show();
                }
            });
        }
    }

    /**
     * 获取是否有成交或者带看的筛选数据
     *
     * @param isPull true：用户手动点击拉取，false：自动拉取
     * @return true:命中缓存，false:需要网络获取
     */
    public boolean getFilterData(boolean isPull) {
        // On a cache hit there is no toast, no listener call and no request.
        if (visitFilterList != null) {
            return true;
        }
        // The toast appears only for a manual pull that finds no cached list.
        if (isPull) {   //手动点击拉取数据
            ToastUtil.toast(LibConfig.getContext(), UIUtil.getString(LibConfig.getContext(), R.string.toast_pull_filter_data_fail));
        }
        if (mListener != null) {
            mListener.startLoad();
        }
        // The button stays disabled until any response comes back.
        if (mBtnFilter != null) {
            mBtnFilter.setEnabled(false);
        }
        if (filterCall != null) {
            filterCall.cancel();
        }
        // The endpoint is fixed by the flag given at bind time; both receive the same parameter
        // map.
        if (mIsSeeSelect) {
            filterCall = ApiClient.create(Api.class).getVisitFilterResponse(mRequestParams);
        } else {
            filterCall = ApiClient.create(Api.class).getMianDealFilterResponse(mRequestParams);
        }
        filterCall.enqueue(new SimpleCallback<Result<ListVo<RouteAgentFilterBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RouteAgentFilterBean>>> call, Result<ListVo<RouteAgentFilterBean>> response) {
                // The button and listener are reset before the null checks, so the UI unblocks
                // even on an empty response. In that case the cache stays null, and the next call
                // fetches again.
                if (mBtnFilter != null) {
                    mBtnFilter.setEnabled(true);
                }
                if (mListener != null) {
                    mListener.loadFinished();
                }
                if (response == null || response.data == null || response.data.voList == null) {
                    return;
                }
                visitFilterList = response.data.voList;
                initFilterListData();
            }
        });

        // false means the data will arrive asynchronously through the callback.
        return false;
    }

    /**
     * Runs only right after a fresh list is cached, so the "all" item is added once per fetched
     * list.
     */
    private void initFilterListData() {
        if (visitFilterList == null) {
            return;
        }
        RouteAgentFilterBean allItem;
        if (mIsSeeSelect) {
            // The "all" item has an empty id, 0, and column title strings from resources, with a
            // final true.
            allItem = new RouteAgentFilterBean("", LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_all), 0, "", LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_middle), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_right), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_deal_title_middle), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_cooperation_title_right), true);
        } else {
            allItem = new RouteAgentFilterBean("", LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_all), 0, "", LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_middle), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_company_title_right), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_deal_title_middle), LibConfig.getContext().getResources()
                    .getString(R.string.str_route_see_cooperation_title_right), true);
        }
        // Inserted at index 0 so that it comes first in the filter view.
        visitFilterList.add(0, allItem);
        //标记是否带看的item
        visitFilterList = processIsSeeList(visitFilterList, mIsSeeSelect);
        if (mFilterView != null) {
            mFilterView.setData(visitFilterList);
        }
    }

    public void cancel() {
        if (filterCall != null) {
            filterCall.cancel();
        }
    }


    /**
     * Mutates the beans in place and returns the same list instance.
     */
    private List<RouteAgentFilterBean> processIsSeeList(List<RouteAgentFilterBean> list, boolean isSee) {
        for (RouteAgentFilterBean bean : list) {
            bean.mIsSeeSelect = isSee;
        }
        return list;
    }

    /**
     * startLoad is called before each network request, and loadFinished is called on every
     * response, whether or not it has data.
     */
    public interface GetFilterData {
        void startLoad();

        void loadFinished();
    }
}
