/*
 * Drives a paged, pull-to-refresh list inside a fragment. initViews wires the refresh layout, the
 * empty, no-network and footer views and the adapter, then starts the first load through the
 * subclass's getDatas. The subclass reads mPageIndex, fetches a page and reports back through
 * setDatas, which replaces or appends mItems and ends loading via dataLoadFinish and onLoad.
 * Pull-to-refresh resets the page to 0 and sets isRefresh. The scroll listener calls
 * onLastItemVisible and then onLoadMore, which advances the page. setTotalPages must be called
 * before setDatas so that onLoad can decide whether the footer shows.
 */
package com.torneza.newlink.libcore.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseAdapterViewFragment<D, T extends AbsListView> extends BaseFragment implements
        MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    protected MySwipeRefreshLayout mRefreshView;
    protected T mAdapterView;
    protected LinearLayout progressBar;

    protected View noNetView;
    protected View autoLoadingView;
    protected View defultNoDataView;
    protected LinearLayout ll_no_data;

    protected BaseListAdapter<D> mAdapter;
    protected List<D> mItems;
    /**
     * Recomputed as 49dp in pixels on every setLoadingMore call; used as the negative bottom
     * padding that hides the footer.
     */
    protected int footerHeight;
    /**
     * Stays 0 until a subclass calls setTotalPages; with 0 or 1 pages the footer stays hidden and
     * no load-more starts.
     */
    protected int mTotalPages = 0;
    /**
     * Zero-based index of the last page requested; it is stepped back in setDatas when a load-more
     * returns null.
     */
    protected int mPageIndex = 0;
    /**
     * Set by onRefresh and onLastItemVisible and cleared only in onLoad, so a second load-more
     * cannot start while one is pending.
     */
    protected boolean isLoading;
    /**
     * Tells the next setDatas call to clear mItems before adding the new page and to scroll back
     * to the top.
     */
    protected boolean isRefresh = false;
    /**
     * Read only inside initViews, so a subclass must set it before initViews runs.
     */
    protected boolean isNeedScrollListener = true;
    protected boolean isFirst = false;
    protected boolean mAutoRefreshFirstLoad = true;

    /**
     * adapter数据源 .
     * @return
     */
    protected abstract BaseListAdapter<D> getAdapter();

    protected boolean autoRefreshFirstLoad() {
        return mAutoRefreshFirstLoad;
    }

    /**
     * 数据加载序列 .
     */
    protected abstract void getDatas();

    protected abstract MySwipeRefreshLayout initRefreshView(View view);

    /**
     * 初始化ListView、ExpandableListView、GridView控件.
     */
    protected abstract void initAdapterView(View view);

    /**
     * Order matters here: autoLoadingView and the empty views must exist before initAdapterView,
     * because a subclass adds the footer there. A null mAdapter means a first creation, so a first
     * load starts. Otherwise the view is being rebuilt around a kept adapter, and only the footer
     * and empty state are restored from mItems.
     */
    protected void initViews(View view) {
        mRefreshView = initRefreshView(view);
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) view.findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        // The footer stays hidden until onLoad or setLoadingMore decides whether there is a next
        // page.
        autoLoadingView.setVisibility(View.GONE);
        defultNoDataView = initNoDataView();
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }
        initAdapterView(view);
        mRefreshView.setOnRefreshListener(this);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }
        if (mAdapter == null) {
            mItems = new ArrayList<>();
            isFirst = true;
            mAdapter = getAdapter();
        } else {
            isFirst = false;
        }
        mAdapterView.setAdapter(mAdapter);
        if (isFirst) {
            setListShown(false);
            mPageIndex = 0;
            // When autoRefreshFirstLoad returns false, nothing is loaded and the spinner that
            // setListShown(false) may have shown is hidden again.
            if (autoRefreshFirstLoad()) {
                getDatas();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (mItems != null && mItems.size() != 0) {
                ll_no_data.setVisibility(View.GONE);
                // The footer shows only when pages remain, e.g. mTotalPages 3 with mPageIndex 2 is
                // the last page, so the footer is hidden, while mPageIndex 0 keeps it visible.
                if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) {
                    setLoadingMore(false);
                } else {
                    setLoadingMore(true);
                }
            } else {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            }

        }
    }

    protected T getListView() {
        return mAdapterView;
    }

    protected View initNoDataView() {
        return getPluginLayoutInflater().inflate(R.layout.lib_no_data, null);
    }

    protected View initNoNetView() {
        View view = getPluginLayoutInflater().inflate(R.layout.view_no_net, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noNetClick();
            }
        });
        return view;
    }

    protected View initAutoLoadingView() {
        return getPluginLayoutInflater().inflate(R.layout.lib_view_footer, null);
    }

    /**
     * initHeaderView子类可重写，该方法返回的View将被添加到ListView Header.
     * @return {@code View}添加因ListView的View，返回null不显示
     */
    protected View initHeaderChildView() {
        return null;
    }

    /**
     * Returns with the container left empty if the activity is gone. Otherwise it picks the
     * no-network view while offline, so tapping it retries through noNetClick.
     */
    protected void initNoDataContainer() {
        ll_no_data.removeAllViews();
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        if (NetworkUtil.isConnected(getActivity())) {
            ll_no_data.addView(defultNoDataView);
        } else {
            ll_no_data.addView(noNetView);
        }
    }

    protected void noNetClick() {
        onRefresh();
    }

    /**
     * Passing false never hides the list: it only shows the spinner when the adapter holds no
     * items yet, so existing rows stay visible during a reload.
     */
    protected void setListShown(boolean shown) {
        if (shown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (getItems() == null || getItems().isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void dataLoadFinish() {
        setListShown(true);
        onLoad();
    }

    protected void setTotalPages(int total) {
        mTotalPages = total;
    }

    /**
     * Rounds up with a fixed page size of 20: 41 gives 2 remainder 1, so 3 pages; 40 gives 2; 0
     * gives 0.
     */
    protected int getTotalPages(int totalCount) {
        int maxSize = 20;
        int pages = totalCount % maxSize == 0 ? totalCount / maxSize : totalCount / maxSize + 1;
        return pages;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 下拉刷新操作 .
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
        }
        ll_no_data.setVisibility(View.GONE);
        mPageIndex = 0;
        isRefresh = true;
        mRefreshView.post(new Runnable() {

            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
        getDatas();
    }

    /**
     * Reloads from page 0 like onRefresh, but shows the full progress view instead of the swipe
     * spinner and leaves isLoading unchanged.
     */
    protected void onLoadingRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        mPageIndex = 0;
        isRefresh = true;
        getDatas();
    }

    /**
     * 上拉加载操作.
     */
    public void onLoadMore() {
        mPageIndex += 1;
        if (mPageIndex >= mTotalPages) {
            return;
        }
        getDatas();
    }

    /**
     * 设置相关数据，进行数据处理 .
     * @param list 新的数据列表
     */
    protected void setDatas(List<D> list) {
        if (isRefresh) {
            mItems.clear();
        }

        // A null list means the load failed. Current items stay as they are, unless a refresh has
        // just cleared them. A failed load-more steps the page index back, and the loading state ends.
        if (list == null) {
            if (isRefresh) {
                mAdapter.setDatas(mItems);
                isRefresh = false;
            } else if (mPageIndex > 0) {
                mPageIndex -= 1;
            }
            dataLoadFinish();
            return;
        } else if (list.size() == 0 && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }

        for (D item : list) {
            mItems.add(item);
        }

        mAdapter.setDatas(mItems);

        // After a refresh the list jumps back to the first row. The jump is posted so that it runs
        // after the adapter's new data has been applied.
        if (isRefresh) {
            mAdapterView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapterView.setSelection(0);
                }
            });
            isRefresh = false;
        }
        dataLoadFinish();
    }

    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    /**
     * Ends every load, successful or failed, and repeats the last-page rule from initViews to show
     * or hide the footer.
     */
    protected void onLoad() {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) {
            setLoadingMore(false);
        } else {
            setLoadingMore(true);
        }
    }

    /**
     * Hiding works by setting a bottom padding of minus the footer height, e.g. -147px when 49dp
     * maps to 147px, so the footer row is pulled out of view instead of being removed.
     */
    protected void setLoadingMore(boolean loadingMore) {
        footerHeight = DensityUtil.dip2px(getPluginContext(), 49.0F);
        if (loadingMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            mAdapterView.setPadding(0, 0, 0, -footerHeight);
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads more only when pages remain and no load is running; the isLoading guard stops repeated
     * idle events from starting duplicate requests.
     */
    public void onLastItemVisible() {
        if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) {
            return;
        } else {
            if (!isLoading) {
                isLoading = true;
                onLoadMore();
            }
        }
    }

    private boolean mLastItemVisible;

    /**
     * Only records the position here, counting the last row as visible when the visible range
     * reaches within one of the total, which takes in the footer row. For example first 10,
     * visible 9, total 20 gives 19 ≥ 19, so true.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            mLastItemVisible = true;
        } else {
            mLastItemVisible = false;
        }
    }

    /**
     * Acts only when scrolling comes to rest, so one fling that reaches the end triggers at most
     * one load-more.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mLastItemVisible) {
                onLastItemVisible();
            }
        }
    }
}
