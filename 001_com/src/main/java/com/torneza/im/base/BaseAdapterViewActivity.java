/*
 * Base screen that shows a paged list in a ListView or GridView with pull-to-refresh, a loading
 * panel, a no-data or no-network panel and an auto-load footer. onCreate asks the subclass for its
 * layout, refresh view, adapter view and adapter, then shows the loading state and calls getDatas
 * for page 0. The subclass fetches a page and hands it back through setDatas, which appends to
 * mItems, pushes them to the adapter and, through dataLoadFinish and onLoad, decides whether the
 * footer shows. Pull-to-refresh resets to page 0, and reaching the bottom while idle asks for the
 * next page; both end in getDatas again.
 */
package com.torneza.im.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity 刷新页面带有AdapterView(ListView,GridView)
 */
public abstract class BaseAdapterViewActivity<D, L, T extends AbsListView>
        extends BaseOldActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,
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
    /**
     * Stays 0 until the subclass calls setTotalPages, and with 0 or 1 pages onLoad hides the
     * footer and onLastItemVisible never loads more.
     */
    protected int mTotalPages = 0;//总页数


    /**
     * Zero-based index of the page being requested, readable through getPageIndex; onRefresh sets
     * it back to 0 and onLoadMore advances it.
     */
    protected int mPageIndex = 0;
    /**
     * Set by onRefresh so the next setDatas call first clears the rows already shown instead of
     * appending to them; setDatas then resets it.
     */
    protected boolean isRefresh = false;
    /**
     * Read only once in onCreate, so a subclass must set it before then, for example in a field
     * initializer.
     */
    protected boolean isNeedScrollListener = true;// 是否添加滚动监听器

    /**
     * Read in onCreate to enable the swipe gesture and in onRefresh to choose between the spinner
     * and the full loading panel.
     */
    protected boolean isNeedRefresh = true;


    protected abstract void setContentView();

    protected abstract MySwipeRefreshLayout initRefreshView();

    protected abstract void initAdapterView();

    protected abstract void setAdapter();

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void getDatas();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread here; startRefreshView posts to it, so it must exist before
        // any refresh.
        mHandler = new Handler();


        setContentView();

        // The refresh view, panels and footer are built before initAdapterView, so the views from
        // initAutoLoadingView and initNoNetView already exist when the subclass sets up its
        // adapter view.
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        autoLoadingView.setVisibility(View.GONE);// 刚开始不能显示自动加载中
        defultNoDataView = initNoDataView();
        // A subclass may return null from initNoDataView to keep whatever the layout already puts
        // in ll_no_data.
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }

        initAdapterView();

        mRefreshView.setOnRefreshListener(this);

        if (isNeedScrollListener)
            mAdapterView.setOnScrollListener(this);

        initAdapter();

        // setDatas appends to this list and hands it to the adapter, so it must exist before
        // initLoading triggers the first getDatas.
        mItems = new ArrayList<D>();
        initLoading();

        mRefreshView.setEnabled(isNeedRefresh);

    }

    /**
     * If the adapter already holds items, the list stays visible during the first fetch; otherwise
     * the loading panel replaces it until dataLoadFinish.
     */
    protected void initLoading() {
        if (getItems() != null && !getItems().isEmpty())
            setListShown(true);
        else
            setListShown(false);
        getDatas();
    }

    protected void initAdapter() {
        mAdapter = getAdapter();
        setAdapter();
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
        return LayoutInflater.from(this).inflate(R.layout.progresslayout_no_data, null);
    }

    protected View initNoNetView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_net, null);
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
        return LayoutInflater.from(this).inflate(R.layout.lib_view_footer, null);
    }


    /**
     * Rebuilds the empty-state panel: the default no-data view while a network connection exists,
     * otherwise the no-network view, whose click calls onRefresh.
     */
    protected void initNoDataContainer() {
        if (defultNoDataView != null) ll_no_data.removeAllViews(); else ll_no_data.removeView(noNetView);
        if (NetworkUtil.isConnected(this)) {
            if (defultNoDataView != null) ll_no_data.addView(defultNoDataView);

        } else {
            ll_no_data.addView(noNetView);
        }
    }

    protected void noNetClick() {
        onRefresh();
    }

    /**
     * Shows either the list or the loading panel, never both at once.
     */
    protected void setListShown(boolean isListShown) {
        if (isListShown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            mAdapterView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every setDatas outcome, including a null result, ends here: the list is shown, the spinner
     * stops and the footer is updated.
     */
    protected void dataLoadFinish() {
        setListShown(true);
        onLoad();
    }


    protected void setTotalPages(int totalPage) {
        mTotalPages = totalPage;
    }


    /**
     * Page count for 20 items per page, rounded up: 45 items gives 2 remainder 5, so 3 pages; 40
     * gives exactly 2; 0 gives 0.
     */
    protected int getTotalPages(int totalNum) {
        return (totalNum % 20 == 0 ? (totalNum / 20) : (totalNum / 20 + 1));
    }

    protected int getPageIndex() {
        return mPageIndex;
    }


    /**
     * Pull-to-refresh entry, also reached from a no-network click: hides the empty panel, rewinds
     * to page 0 and scrolls to the top before fetching again.
     */
    @Override
    public void onRefresh() {
        ll_no_data.setVisibility(View.GONE);
        mPageIndex = 0;
        isRefresh = true;
        mAdapterView.setSelection(0);

        // Without the swipe gesture there is no spinner to show, so the full loading panel takes
        // its place.
        if (isNeedRefresh) {
            startRefreshView();
        } else {
            setListShown(false);
        }

        getDatas();

    }

    private Handler mHandler;

    protected void startRefreshView() {
        // Posting runs setRefreshing after the current callback returns instead of inside it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(true);

            }
        });
    }

    private boolean mLoadingMore = false;

    /**
     * The flag blocks a second fetch while one is running, and onLoad clears it. A fetch happens
     * only if the advanced index is below mTotalPages: with 3 pages, index 1 becomes 2 and loads.
     */
    public void onLoadMore() {
        if (mLoadingMore) return;
        mPageIndex++;
        if (mPageIndex < mTotalPages) {
            mLoadingMore = true;
            getDatas();
        }
    }

    /**
     * Receives one page from the subclass: a null list only finishes loading, otherwise the items
     * are appended to mItems and the whole list is handed to the adapter.
     */
    protected void setDatas(List<D> items) {
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        if (items == null) {
            dataLoadFinish();
            return;
        }
        // The empty panel appears only when this page is empty and the adapter also shows nothing,
        // so an empty later page keeps the rows already loaded.
        if (items.size() == 0 && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);

        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        for (D d : items) {
            mItems.add(d);
        }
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
     * Runs after each load: clears the load-more guard, stops the spinner and shows the footer
     * only while pages remain, e.g. with 4 pages it stays for indices 0 to 2 and hides at index 3.
     */
    protected void onLoad() {
        mLoadingMore = false;
        mRefreshView.setRefreshing(false);
        //判断当前是不是已经加载了全部模式<且大于1页
        if (mPageIndex == mTotalPages - 1 || mTotalPages <= 1) { //已经加载全部
            setLoadingMore(false);
        } else {  //未加载全部
            setLoadingMore(true);
        }

    }


    protected void setLoadingMore(boolean isHasMore) {
        if (isHasMore) { // 如果有更多数据显示正在自动加载，同时滚动条限制解除
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else { // 隐藏正在自动加载，同时设置滚动条的滚动距离
            // Negative bottom padding of the footer's measured height shortens the scroll range by
            // that much while the footer is hidden.
            mAdapterView.setPadding(0, 0, 0, -autoLoadingView.getHeight());
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多
     */
    public void onLastItemVisible() {
        // Asks for another page only when the current index is not the last one and there is more
        // than one page.
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            this.onLoadMore();
        }
    }

    private boolean mLastItemVisible; //是否滑到底部

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts as the bottom once the visible range reaches the second-to-last item: 30 items
        // with first 20 and 9 visible gives 29 >= 29.
        mLastItemVisible = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


        // Loading more waits until scrolling stops, using the flag left by the latest onScroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }
        Picasso picasso = ImageUtil.getInstance(this);
        // Picasso requests tagged with this activity pause while the finger drags or the list
        // flings, and resume on idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            picasso.pauseTag(this);
        } else {
            picasso.resumeTag(this);
        }




    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Position 0 is dropped, and every later position is shifted down by one before reaching
        // onRealItemClick, e.g. position 3 arrives as 2.
        if (position < 1)
            return;
        onRealItemClick(parent, view, position - 1, id);
    }

    /**
     * Empty hook for subclasses, called with the shifted position.
     */
    public void onRealItemClick(AdapterView<?> parent, View view, int realPosition, long id){

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false for position 0 so the long press is not consumed there; other positions
        // are shifted down by one and consumed.
        if (position < 1)
            return false;
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    public void onRealItemLongClick(AdapterView<?> parent, View view, int realPosition, long id) {
    }




}
