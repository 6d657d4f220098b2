/*
 * Base fragment for a paged, pull-to-refresh list. initViews wires up the refresh layout, the
 * empty and no-network container, the loading footer and the scroll listener. It then either
 * starts the first load or restores the display of an adapter kept from an earlier view.
 * Subclasses fetch a page in getDatas and report it through setDatas, which appends the rows,
 * hands them to the adapter and calls onLoad to stop the spinner and decide whether the footer
 * shows. mPageIndex, mTotalPages and mLoadingMore are shared by onRefresh, onLoadMore, the scroll
 * callbacks and setDatas. A subclass must set mTotalPages, for example through setTotalPages, or
 * load-more never triggers.
 */
package com.torneza.newhouse.ui.base;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterViewFragment<D, L, T extends AbsListView> extends BaseLoadFragment<L> implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    protected MySwipeRefreshLayout mRefreshView;
    /**
     * NoDataContainer 用于显示加载错误 ， 空数据，空页面内容
     */
    protected LinearLayout ll_no_data;
    protected T mAdapterView;
    protected BaseListAdapter<D> mAdapter;
    /**
     * 总页数
     */
    protected int mTotalPages = 0;
    /**
     * 每次加载的页码
     */
    protected int mPageIndex = 0;
    /**
     * Set when onLoadMore requests a next page and cleared by onLoad or onRefresh; it blocks a
     * second page request while one is pending and tells setDatas to roll the page index back when
     * that request fails.
     */
    private boolean mLoadingMore = false;
    protected List<D> mItems;

    protected View autoLoadingView;
    protected View defultNoDataView;
    protected View noNetView;
    protected LinearLayout progressBar;
    protected int footerHeight;
    protected boolean isRefresh = false;
    protected boolean isNeedScrollListener = true;
    /**
     * 当前Tab是否第一次进来
     */
    protected boolean isFirst = false;

    /**
     * 初始化adapter,相应的控件,以及第一次的数据显示
     */
    protected void initViews(View view) {
        mRefreshView = initRefreshView(view);
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) view.findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        // The footer starts hidden; onLoad, or the restore branch below, decides later whether it
        // shows.
        autoLoadingView.setVisibility(View.GONE);
        defultNoDataView = initNoDataView();
        // A null from initNoDataView keeps whatever the layout's ll_no_data already holds.
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }

        initAdapterView(view);

        mRefreshView.setOnRefreshListener(this);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }

        // A null adapter marks the first build, so a fresh item list is created and data is
        // loaded. When the view is rebuilt with the adapter kept, the existing items are shown
        // again without a reload.
        if (mAdapter == null) {
            mItems = new ArrayList<D>();
            isFirst = true;
            mAdapter = getAdapter();
        } else {
            isFirst = false;
        }

        // Runs on both paths, so a rebuilt list view is bound to the kept adapter.
        setAdapter();
        if (isFirst) {
            setListShown(false);
            this.mPageIndex = 0;
            getDatas();
        } else if (mItems == null || mItems.size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            // The footer shows only while pages remain. With mTotalPages 3, index 0 or 1 shows it
            // and index 2 hides it; a total of 0 or 1 page always hides it.
            if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
                setLoadingMore(true);
            } else {
                setLoadingMore(false);
            }
        }
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    protected abstract MySwipeRefreshLayout initRefreshView(View view);

    /**
     * 获得当前mAdapterView
     */
    protected T getListView() {
        return mAdapterView;
    }

    /**
     * 初始化headerview
     */
    protected View initHeaderChildView() {
        return null;
    }

    protected View initNoDataView() {
        View defultNoDataView = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);
        return defultNoDataView;
    }

    protected View initNoNetView() {
        View noNetView = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_net, null);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                noNetClick();
            }

        });
        return noNetView;
    }

    protected View initAutoLoadingView() {
        View autoLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_view_footer, null);
        return autoLoadingView;
    }

    /**
     * Picks the empty view or the no-network view from the current connectivity. When the activity
     * is gone or finishing, nothing is added and the container stays empty.
     */
    protected void initNoDataContainer() {
        ll_no_data.removeAllViews();
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (NetworkUtil.isConnected(getActivity())) {
                ll_no_data.addView(defultNoDataView);
            } else {
                ll_no_data.addView(noNetView);
            }
        }
    }

    protected void noNetClick() {
        onRefresh();
    }

    /**
     * 切换列表与加载进度的显示
     */
    protected void setListShown(boolean isListShown) {
        if (isListShown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // Hiding the list only raises the spinner while there are no rows yet; it never hides
            // mAdapterView itself.
            if (getItems() == null || getItems().isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 数据刷新完成后调用，更新列表显示
     */
    protected void dataLoadFinish() {
        setListShown(true);
        onLoad();
    }

    protected void setTotalPages(int totalPage) {
        this.mTotalPages = totalPage;
    }

    protected int getTotalPages(int totalNum) {
        // Page count for a page size of 20, rounded up: 41 items gives 2 + 1 = 3 pages, 40 gives
        // 2, and 0 gives 0.
        return (totalNum % 20 == 0) ? totalNum / 20 : (totalNum / 20) + 1;
    }

    protected int getPageIndex() {
        return this.mPageIndex;
    }

    @Override
    public void onRefresh() {
        ll_no_data.setVisibility(View.GONE);
        this.mPageIndex = 0;
        mLoadingMore = false;
        isRefresh = true;
        mAdapterView.setSelection(0);
        // The spinner is switched on from a runnable posted to the current thread's looper, not
        // inline.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
        getDatas();
    }

    public void onLoadMore() {
        if (mLoadingMore) {
            return;
        }
        // With mTotalPages 3 and index 1, the index becomes 2 and page 2 is requested. From index
        // 2 it becomes 3 and no request is made.
        mPageIndex++;
        if (mPageIndex < mTotalPages) {
            mLoadingMore = true;
            getDatas();
        }
    }

    /**
     * 当数据集获取完成时调用
     *
     * @param items 需要刷新的数据，为null表示加载失败，size为0表示无数据
     */
    protected void setDatas(List<D> items) {
        // On a refresh, old rows leave mItems only when the response arrives, so a refresh
        // replaces the rows and a load-more appends to them.
        if (isRefresh) {
            if (mItems != null) {
                mItems.clear();
            }
            isRefresh = false;
        }
        // Null means the load failed. Existing rows stay, and only the loading indicators are
        // stopped; a failed next page is asked for again at the next load-more.
        if (items == null) {
            if (mLoadingMore) {
                mPageIndex--;
            }
            dataLoadFinish();
        } else {

            // The empty view shows only when the page is empty and the adapter holds no rows
            // either; an empty later page leaves existing rows visible.
            if ((items == null || items.size() == 0) && mAdapter != null && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            for (D item : items) {
                mItems.add(item);
            }

            if (mAdapter != null) {
                mAdapter.setDatas(mItems);
            }

            dataLoadFinish();
        }
    }

    /**
     * Reads the adapter's list rather than mItems, so it needs mAdapter to be set.
     */
    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    protected void onLoad() {
        mRefreshView.setRefreshing(false);
        mLoadingMore = false;
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            setLoadingMore(true);
        } else {
            setLoadingMore(false);
        }
    }

    // 计算控制脚布的偏移
    protected void setLoadingMore(boolean isHasMore) {
        // 49dp in pixels. A bottom padding of minus that height pulls the footer out of view when
        // no pages remain.
        footerHeight = DensityUtil.dip2px(MyApplication.getInstance(), 49);
        if (isHasMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            mAdapterView.setPadding(0, 0, 0, -footerHeight);
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前页的数据
     */
    protected abstract void getDatas();

    protected abstract void initAdapterView(View view);

    protected abstract void setAdapter();

    protected abstract BaseListAdapter<D> getAdapter();

    /**
     * 当用户滑动到最后面时被调用，用于加载更多数据
     */
    public void onLastItemVisible() {
        // Same rule as onLoad: no load-more on the last page, or when there is at most one page.
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            onLoadMore();
        }
    }

    private boolean mLastItemVisible;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Marks the end one row early: with 20 rows, 11 first plus 8 visible gives 19, which is at
        // least 20 - 1.
        mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Load-more fires only once scrolling stops, using the flag that onScroll keeps.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }

        Picasso picasso = ImageUtil.getInstance(getActivity());
        // Picasso requests tagged with the activity pause while the list is dragged or flung and
        // resume otherwise.
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState || SCROLL_STATE_FLING == scrollState) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        AnalyticsEventsBridge.onItemClick(a, v, position, id);
        // Position 0 is skipped and later positions are shifted down by one, so a tap at 4 reaches
        // onRealItemClick as 3.
        if (position >= 1) {
            onRealItemClick(a, v, position - 1, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves a long click on position 0 unconsumed.
        if (position < 1) {
            return false;
        }
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    protected void onRealItemClick(AdapterView<?> a, View v, int position, long id) {

    }

    protected void onRealItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
