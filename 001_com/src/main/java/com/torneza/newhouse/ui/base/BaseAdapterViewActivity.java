/*
 * Base activity that shows a paged list in an AbsListView with pull-to-refresh, a loading panel,
 * empty or no-network placeholders and a footer that loads further pages when the list is scrolled
 * to its end. onCreate builds the views and adapter through the subclass hooks and then calls
 * initLoading, which calls getDatas. The subclass fetches a page and passes it back through
 * setDatas, which appends it to mItems, pushes the list to the adapter and, through dataLoadFinish
 * and onLoad, updates the spinner and footer. mPageIndex, mTotalPages, isRefresh and mLoadingMore
 * carry the paging state between these calls. The subclass must call setTotalPages, because while
 * mTotalPages is 0 no further page is ever requested.
 */
package com.torneza.newhouse.ui.base;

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
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterViewActivity<D, L, T extends AbsListView> extends BaseLoadActivity<L>
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    protected T mAdapterView;

    protected LinearLayout ll_no_data;
    protected LinearLayout progressBar;
    protected List<D> mItems;
    protected BaseListAdapter<D> mAdapter;
    protected View noNetView;
    protected View autoLoadingView;
    protected View defultNoDataView;
    protected MySwipeRefreshLayout mRefreshView;
    /**
     * Stays 0 until setTotalPages is called, and onLoad and onLastItemVisible treat one page or
     * fewer as "no more pages".
     */
    protected int mTotalPages = 0;
    /**
     * Zero-based index of the page that getDatas should fetch next.
     */
    protected int mPageIndex = 0;
    /**
     * Written by onScroll and read by onScrollStateChanged, so loading more is checked only once
     * scrolling stops.
     */
    private boolean mLastItemVisible;
    protected boolean isRefresh = false;

    /**
     * Read only in onCreate, so it has to be changed before that point to have any effect.
     */
    protected boolean isNeedScrollListener = true;

    protected boolean isNeedRefresh = true;

    private Handler mHandler;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the thread that runs onCreate and is used only to post
        // startRefreshView work.
        mHandler = new Handler();
        // The content view must be set before the findViewById calls and the init hooks below,
        // which look up views inside it.
        setContentView();
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(0);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        progressBar = (LinearLayout) findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        // The footer starts hidden, and only onLoad shows it once it knows more pages exist.
        autoLoadingView.setVisibility(View.GONE);
        defultNoDataView = initNoDataView();
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }
        // initAdapterView must assign mAdapterView, because the listener and adapter steps below
        // use it.
        initAdapterView();
        mRefreshView.setOnRefreshListener(this);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }
        initAdapter();
        // mItems is created after initAdapter, so it is still null while getAdapter and setAdapter
        // run.
        mItems = new ArrayList<D>();
        initLoading();
        mRefreshView.setEnabled(isNeedRefresh);

    }

    protected abstract MySwipeRefreshLayout initRefreshView();

    protected abstract void setContentView();

    protected abstract void initAdapterView();

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void getDatas();

    protected void initLoading() {
        // getItems reads the adapter's list, so the list is shown at once if the adapter already
        // holds data, and the loading panel is shown otherwise.
        if (getItems() == null || getItems().isEmpty()) {
            setListShown(false);
        } else {
            setListShown(true);
        }
        getDatas();
    }

    protected void initAdapter() {
        mAdapter = getAdapter();
        setAdapter();
    }

    protected abstract void setAdapter();

    protected T getListView() {
        return mAdapterView;
    }



    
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

    protected void initNoDataContainer() {
        // With a custom no-data view the container is cleared completely, and otherwise only
        // noNetView is removed. Either way noNetView never gets a second parent, which addView
        // would reject.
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

    protected void setListShown(boolean isListShown) {
        if (isListShown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            mAdapterView.setVisibility(View.GONE);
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

    protected int getTotalPages(int totalNum) {
        // Page count for a page size of 20, rounded up. For example, 45 gives 2 + 1 = 3, 40 gives
        // 2, and 0 gives 0.
        if (totalNum % 20 == 0) {
            return totalNum / 20;
        } else {
            return totalNum / 20 + 1;
        }
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    public void onRefresh() {
        ll_no_data.setVisibility(View.GONE);
        // Restarts from the first page, and isRefresh makes the next setDatas drop the old items
        // before appending.
        mPageIndex = 0;
        isRefresh = true;
        mAdapterView.setSelection(0);
        if (isNeedRefresh) {
            startRefreshView();
        } else {
            // Without pull-to-refresh there is no swipe spinner, so the full loading panel stands
            // in for it.
            setListShown(false);
        }

        getDatas();
    }

    protected void startRefreshView() {
        // Posting defers setRefreshing to a later pass of the message loop instead of calling it
        // within the current call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
    }

    private boolean mLoadingMore = false;

    public void onLoadMore() {
        // mLoadingMore blocks a second request until onLoad clears it.
        if (mLoadingMore) return;
        // The index is advanced before the check, so it can end up equal to mTotalPages with no
        // fetch. For example, with 3 pages, index 2 becomes 3 and getDatas is not called.
        mPageIndex++;
        if (mPageIndex < mTotalPages) {
            mLoadingMore = true;
            getDatas();
        }
    }

    protected void setDatas(List<D> items) {
        // Clearing happens only on the first result after onRefresh, because the flag is reset
        // right away.
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        // A null result skips the empty check and the adapter update, and only ends the loading
        // state.
        if (items == null) {
            dataLoadFinish();
        } else {
            // The adapter's list is checked as it stood before this batch, so the empty
            // placeholder appears only when nothing has been shown yet and the batch is empty as
            // well.
            if (items.size() == 0 && mAdapter.getDatas().size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
            for (D item : items) {
                mItems.add(item);
            }
            mAdapter.setDatas(mItems);
            dataLoadFinish();
        }

    }

    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    protected void onLoad() {
        mLoadingMore = false;
        mRefreshView.setRefreshing(false);
        // The footer stays visible while the current page is not the last of several. For example,
        // with 3 pages, index 1 shows it and index 2 hides it.
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            setLoadingMore(true);
        } else {
            setLoadingMore(false);
        }
    }

    protected void setLoadingMore(boolean isHasMore) {
        if (isHasMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            // A negative bottom padding equal to the footer's height pulls the footer out of view.
            // getHeight is 0 until the footer has been laid out.
            mAdapterView.setPadding(0, 0, 0, -autoLoadingView.getHeight());
            autoLoadingView.setVisibility(View.GONE);
        }
    }
    
    public void onLastItemVisible() {
        if (mPageIndex != mTotalPages - 1 && mTotalPages > 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This counts as true once the visible range reaches the second-to-last item. For example,
        // first 10 and count 9 of 20 gives 19 >= 19.
        mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && mLastItemVisible) {
            onLastItemVisible();
        }
        // Picasso requests tagged with this activity are paused while the user drags or flings and
        // resumed in every other state.
        Picasso picasso = ImageUtil.getInstance(this);
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            picasso.pauseTag(this);
        } else {
            picasso.resumeTag(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Position 0 is ignored and the rest are shifted down by one, so position 3 arrives as
        // realPosition 2.
        if (position >= 1) {
            onRealItemClick(parent, view, position - 1, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false for position 0 leaves the long press unconsumed.
        if (position < 1) {
            return false;
        }
        onRealItemLongClick(parent, view, position - 1, id);
        return true;
    }

    public void onRealItemClick(AdapterView<?> parent, View view, int realPosition, long id) {
    }

    public void onRealItemLongClick(AdapterView<?> parent, View view, int realPosition, long id) {
    }

}
