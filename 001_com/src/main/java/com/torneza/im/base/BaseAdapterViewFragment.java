/*
 * Fragment version of the paged list screen: a swipe-refresh AdapterView with loading, empty or
 * no-network, and auto-load footer panels. initViews, called with the fragment's root view, wires
 * the views. It then either starts the first fetch through getDatas or, when an adapter already
 * exists from an earlier call, restores the footer and empty panel from the kept items without
 * fetching. The subclass returns each page through setDatas, which appends to mItems, refreshes
 * the adapter and finishes through dataLoadFinish and onLoad; pull-to-refresh and reaching the
 * bottom start further fetches.
 */
package com.torneza.im.base;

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
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Fragment 刷新页面带有AdapterView(ListView,GridView)
 */
public abstract class BaseAdapterViewFragment<D, L, T extends AbsListView>
        extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,
        MySwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {

    protected MySwipeRefreshLayout mRefreshView;// 下拉刷新
    protected T mAdapterView;
    protected BaseListAdapter<D> mAdapter;
    protected LinearLayout ll_no_data;
    protected List<D> mItems;
    protected LinearLayout progressBar;
    protected View noNetView;
    protected View autoLoadingView;
    protected View defultNoDataView;
    protected int mTotalPages = 0;//总页数
    /**
     * Pixel height from a 49dp value, recomputed on each setLoadingMore call and used as the
     * negative bottom padding while the footer is hidden.
     */
    protected int footerHeight;
    /**
     * Zero-based; onRefresh and the first initViews reset it to 0, onLoadMore advances it, and a
     * failed load-more steps it back.
     */
    protected int mPageIndex = 0;//当前页
    protected boolean isRefresh = false;
    /**
     * Guards against overlapping next-page fetches; cleared by onLoad and onRefresh, and checked
     * by setDatas to undo the page advance after a failure.
     */
    private boolean mLoadingMore = false;// 是否正在加载更多
    protected boolean isNeedScrollListener = true;// 是否添加滚动监听器
    /**
     * True when initViews created the adapter in this call, which triggers the first fetch.
     */
    protected boolean isFirst = false;

    protected abstract MySwipeRefreshLayout initRefreshView(View view);

    protected abstract void initAdapterView(View view);

    protected abstract void setAdapter();

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void getDatas();

    /**
     * Reads fields left by an earlier call, so mAdapter, mItems, mPageIndex and mTotalPages
     * survive a rebuilt view and decide which branch runs.
     */
    protected void initViews(View view) {
        mRefreshView = initRefreshView(view);
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) view.findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        autoLoadingView.setVisibility(View.GONE);// 刚开始不能显示自动加载中
        defultNoDataView = initNoDataView();
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }

        initAdapterView(view);
        mRefreshView.setOnRefreshListener(this);

        if (isNeedScrollListener)
            mAdapterView.setOnScrollListener(this);
        // mItems is created only together with the adapter, so a kept adapter also keeps its list.
        if (mAdapter == null) {
            mItems = new ArrayList<D>();
            isFirst = true;
            mAdapter = getAdapter();
        } else {
            isFirst = false;
        }
        // Runs in both branches so a newly built adapter view is bound to a kept adapter too.
        setAdapter();


        if (isFirst) {
            setListShown(false);
            mPageIndex = 0;
            getDatas();

        } else {

            // Rebuilding with items restores the footer by the same rule as onLoad; with none, it
            // shows the empty or no-network panel.
            if (mItems != null && mItems.size() != 0) {
                ll_no_data.setVisibility(View.GONE);
                if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) { //已经加载全部
                    setLoadingMore(false);
                } else {  //未加载全部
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

    /**
     * 获取头部布局，不需要头部布局设为null
     *
     * @return
     */
    protected View initHeaderChildView() {
        return null;
    }

    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);
        return view;
    }

    protected View initNoNetView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_net, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                noNetClick();
            }
        });
        return view;
    }

    protected View initAutoLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_view_footer, null);
        return view;
    }

    /**
     * Empties the container first. If the activity is gone or finishing it stays empty; otherwise
     * it gets the no-data view when connected and the no-network view when not.
     */
    protected void initNoDataContainer() {
        ll_no_data.removeAllViews();
        if (getActivity() == null || getActivity().isFinishing()) {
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
     * Unlike the activity version, passing false never hides the list and shows the loading panel
     * only while the adapter has no items, so a refresh over existing rows keeps them on screen.
     */
    protected void setListShown(boolean isListShown) {
        if (isListShown) {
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


    protected void setTotalPages(int totalPage) {
        mTotalPages = totalPage;
    }


    /**
     * 20 items per page rounded up: 41 items gives 3 pages, 20 gives 1.
     */
    protected int getTotalPages(int totalNum) {
        return (totalNum % 20 == 0 ? (totalNum / 20) : (totalNum / 20 + 1));
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Rewinds to page 0 and clears the load-more flag, so the refresh is not blocked and a failed
     * result is not rolled back. It then scrolls to the top and starts the spinner on the next
     * handler turn before fetching.
     */
    @Override
    public void onRefresh() {

        ll_no_data.setVisibility(View.GONE);
        mPageIndex = 0;
        mLoadingMore = false;
        isRefresh = true;
        mAdapterView.setSelection(0);
        // A Handler built with no arguments binds to the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
        getDatas();
    }



    /**
     * Advances the page and fetches only while the new index is below mTotalPages; with 3 pages,
     * index 1 moves to page 2 and loads it.
     */
    public void onLoadMore() {

        if (mLoadingMore) {
            return;
        }
        mPageIndex++;
        if (mPageIndex < mTotalPages) {
            mLoadingMore = true;
            getDatas();
        }

    }

    /**
     * A null list means the fetch failed: a load-more advance is undone so the same page can be
     * retried, e.g. index 2 goes back to 1, and loading finishes with the list unchanged.
     */
    protected void setDatas(List<D> items) {
        if (isRefresh) {
            if (mItems != null)
                mItems.clear();
            isRefresh = false;
        }
        if (items == null) {
            if (mLoadingMore) {// 加载更多失败，回退页码以便重试
                mPageIndex--;
            }
            dataLoadFinish();
            return;
        }

        // The empty panel shows only when this page is empty and the adapter holds nothing, so an
        // empty later page leaves loaded rows visible.
        if (items.size() == 0 && mAdapter != null && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);

        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        for (D d : items) {
            mItems.add(d);
        }
        if (mAdapter != null)
            mAdapter.setDatas(mItems);
        dataLoadFinish();

    }

    /**
     * 获取已经加载的数据列表
     *
     * @return
     */
    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    /**
     * Stops the spinner, clears the load-more guard and shows the footer only while more pages
     * remain: with 3 pages it shows at indices 0 and 1 and hides at 2.
     */
    protected void onLoad() {
        mRefreshView.setRefreshing(false);
        mLoadingMore = false;
        //判断当前是不是已经加载了全部模式<且大于1页
        if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) { //已经加载全部
            setLoadingMore(false);
        } else {  //未加载全部
            setLoadingMore(true);
        }

    }


    /**
     * 设置自动加载的显示隐藏
     *
     * @param isHasMore true 显示加载更多 false隐藏
     */
    protected void setLoadingMore(boolean isHasMore) {
        footerHeight = DensityUtil.dip2px(MyApplication.getInstance(), 49);
        if (isHasMore) { // 如果有更多数据显示正在自动加载，同时滚动条限制解除
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else { // 隐藏正在自动加载，同时设置滚动条的滚动距离,底部留一个view的高度以覆盖
            mAdapterView.setPadding(0, 0, 0, -footerHeight);
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多
     */
    public void onLastItemVisible() {
        // Requests another page only when the index is not the last and more than one page exists.
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            this.onLoadMore();
        }
    }

    private boolean mLastItemVisible; //是否滑到底部

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Treats the list as at the bottom once the visible range reaches the second-to-last item:
        // 50 items, first 40 and 9 visible gives 49 >= 49.
        mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loading waits for the scroll to stop, using the flag set by the latest onScroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }

        // Image requests tagged with the hosting activity pause during drag and fling and resume
        // once the list is idle.
        Picasso picasso = ImageUtil.getInstance(getActivity());
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Position 0 is ignored and the rest arrive shifted down by one, so position 5 reaches
        // onRealItemClick as 4.
        if (position < 1)
            return;
        onRealItemClick(parent, view, position - 1, id);
    }

    protected void onRealItemClick(AdapterView<?> parent, View view, int realPosition, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 returns false so the press is not consumed; other positions are shifted and
        // consumed.
        if (position < 1)
            return false;
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    protected void onRealItemLongClick(AdapterView<?> parent, View view, int realPosition, long id) {
    }

}
