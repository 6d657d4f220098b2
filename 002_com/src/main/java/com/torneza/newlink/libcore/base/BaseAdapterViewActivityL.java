/*
 * Deprecated base activity for a paged list. onCreate wires up a MySwipeRefreshLayout, a StateView
 * and an AbsListView. A refresh or a scroll to the bottom then calls the subclass's getDatas,
 * which must hand each page back through setDatas. setDatas adds the page to mItems, pushes the
 * list into the adapter and moves mPageIndex and the footer. Whether more pages remain is judged
 * against mTotalPages, which the subclass sets through setTotalPages or setTotalSize. isLoading
 * stops a pull refresh or a load-more from starting while a load is in flight.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.im.view.ListFooterView;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.ui.view.StateView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseAdapterViewActivityL<D, T extends AbsListView> extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        MySwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {
    /**
     * When true, the last page shows footer type 3 instead of hiding the footer.
     */
    protected boolean isShowEndText; 
    protected StateView mStateView;

    protected T mAdapterView;

    /**
     * Set by onScroll and read when scrolling stops, so a load-more fires only once the list comes
     * to rest near its end.
     */
    private boolean mLastItemVisible;

    /**
     * Stays 0 until the subclass reports a total. With 1 or fewer pages, no load-more is
     * attempted.
     */
    protected int mTotalPages = 0;
    /**
     * Pages already shown: 1 after a refresh with data, then one more for each non-empty
     * load-more.
     */
    protected int mPageIndex = 0;

    protected boolean isLoading;
    /**
     * Makes the next setDatas clear mItems first, so a refresh replaces items rather than
     * appending them.
     */
    protected boolean isRefresh = false;
    protected boolean isPullToRefresh;

    protected List<D> mItems;

    protected BaseListAdapter<D> mAdapter;

    protected MySwipeRefreshLayout mRefreshView;

    protected ListFooterView mFooterView;

    protected View mDefaultHeaderView;

    /**
     * Read on the last line of onCreate. Change it before then, for example in setContentView or
     * initAdapterView.
     */
    protected boolean isNeedRefresh = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRefreshView and findViewById look up views. The footer
        // is created in onAdapterViewInit before initAdapterView, so the subclass can attach it
        // there.
        setContentView();
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(0);
        mStateView = (StateView) findViewById(R.id.state_view);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onLoadingRefresh();
            }
        });
        onAdapterViewInit();
        initAdapterView();
        mRefreshView.setOnRefreshListener(this);
        mAdapterView.setOnScrollListener(this);
        initAdapter();
        // Created before the first load because setDatas adds items into it.
        mItems = new ArrayList<D>();
        if (autoRefreshFirstLoad()) {
            onLoadingRefresh();
        }
        mRefreshView.setEnabled(isNeedRefresh);
    }

    protected void initAdapter() {
        mAdapter = getAdapter();
        if (mAdapter != null) {
            mAdapterView.setAdapter(mAdapter);
        }
    }

    protected T getAdapterView() {
        return mAdapterView;
    }

    protected void onAdapterViewInit() {
        mDefaultHeaderView = initHeaderChildView();
        mFooterView = new ListFooterView(this);
        mFooterView.setType(1);
    }

    protected void disablePullRefresh() {
        mRefreshView.setEnabled(false);
    }

    protected void setShowEndHint(boolean isShowEndText) {
        this.isShowEndText = isShowEndText;
    }

    protected boolean cancleLoading() {
        return true;
    }

    @Override public void onRefresh() {
        if (isLoading) {
            // A pull while a load is running only resets the spinner; no second request is made.
            mRefreshView.cancleRefreshState();
        } else {
            isPullToRefresh = true;
            isLoading = true;
            mStateView.setState((byte) 0);
            resetState();
            startRefreshView();
            getDatas();
        }
    }

    protected void onLoadingRefresh() {
        isPullToRefresh = true;
        isLoading = true;
        // Unlike onRefresh, this neither checks isLoading nor shows the swipe spinner. It sets the
        // state view to state 4 instead.
        mStateView.setState((byte) 4);
        resetState();
        getDatas();
    }

    public void loadMore() {
        // No resetState here, so mPageIndex is kept and setDatas appends the new page.
        isPullToRefresh = false;
        isLoading = true;
        getDatas();
    }

    protected void resetState() {
        // Returns to page 0 and scrolls to the top. isRefresh makes the next setDatas clear the
        // old items.
        mPageIndex = 0;
        isRefresh = true;
        mAdapterView.setSelection(0);
    }

    protected void setTotalPages(int totalPages) {
        this.mTotalPages = totalPages;
    }

    protected void setTotalSize(int totalSize) {
        setTotalPages(getTotalPages(totalSize));
    }

    protected int getTotalPages(int totalSize) {
        // Ceiling division with a page size of 20: 45 items give 2 full pages plus 1, so 3. 40
        // items give exactly 2, and 0 items give 0.
        return totalSize % getPageSize() == 0 ? totalSize / getPageSize() : totalSize
                / getPageSize()
                + 1;
    }

    protected int getPageSize() {
        return 20;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    protected int getPageOffset() {
        // Start offset of the next page to fetch. With mPageIndex 2 and a page size of 20, the
        // subclass should fetch from 40.
        return getPageIndex() * getPageSize();
    }

    protected void startRefreshView() {
        // Posted, so setRefreshing runs in a later UI-thread pass rather than inside the current
        // callback.
        mRefreshView.post(new Runnable() {
            @Override public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
    }

    protected void setDatas(List<D> items) {
        mStateView.setState((byte) 0);
        // With no adapter the load simply ends, and mItems is left untouched.
        if (mAdapter == null) {
            isLoading = false;
            mRefreshView.setRefreshing(false);
            return;
        }
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }

        // The choice between first load and load-more is made from the adapter's current list, not
        // from isRefresh.
        if (mAdapter.getDatas().size() == 0) {
            if (items != null && items.size() > 0) { 
                // 初始化时有数据处理
                mStateView.setState((byte) 0);
                mItems.addAll(items);
                refreshFinish(true);
            } else {
                // null and empty lists get different empty views. A non-null list with no items
                // goes to initDataEmptyView.
                if (items == null) {
                    initDataNullView();
                } else if (items.size() == 0) {
                    initDataEmptyView();
                }
                refreshFinish(false);
            }
        } else { // 非首次的 load more.
            if (items != null && items.size() > 0) { 
                // 加载更多有数据处理
                mStateView.setState((byte) 0);
                mItems.addAll(items);
                loadMoreFinish(true);
            } else {
                // A null or empty page on load-more leaves mPageIndex unchanged and sets footer
                // type 4.
                loadMoreFinish(false);
            }
        }
    }

    protected void initDataNullView() {
        // TODO : 子类实现该方法
        mStateView.noDate(BaseAdapterViewActivityL.this);
    }

    protected void initDataEmptyView() {
        // TODO : 子类实现该方法
        mStateView.setState((byte) 3);
    }

    protected void refreshFinish(boolean hasData) {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        mAdapter.setDatas(mItems);
        if (hasData) {
            // A refresh always lands on page 1. With mTotalPages 3 the footer is shown. With 1, or
            // with 0 when no total was ever set, it is not.
            mPageIndex = 1;
            if (mPageIndex == mTotalPages || mTotalPages <= 1) {
                setFooterState(false);
            } else {
                setFooterState(true);
            }
        } else {
            mFooterView.setType(1);
        }
    }

    protected void loadMoreFinish(boolean hasData) {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        mAdapter.setDatas(mItems);
        if (hasData) {
            // Example with mTotalPages 3: a refresh sets the index to 1, and two load-mores reach
            // 3, which turns the footer off.
            mPageIndex++;
            if (mPageIndex == mTotalPages || mTotalPages <= 1) {
                setFooterState(false);
            } else {
                setFooterState(true);
            }
        } else {
            mFooterView.setType(4);
        }
    }

    protected void setFooterState(boolean footerStatus) {
        if (footerStatus) {
            mAdapterView.setPadding(0, 0, 0, 0);
            mFooterView.setType(2);
        } else if (isShowEndText) {
            mAdapterView.setPadding(0, 0, 0, 0);
            mFooterView.setType(3);
        } else {
            // Negative bottom padding equal to the footer's height pulls the footer out of view.
            // getHeight is 0 if the footer has not been laid out yet.
            mAdapterView.setPadding(0, 0, 0, -mFooterView.getHeight());
            mFooterView.setType(1);
        }
    }

    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    public void onLastItemVisible() {
        // No pages remain, so the footer stays at type 1 and nothing is loaded.
        if (mPageIndex == mTotalPages || mTotalPages <= 1) {
            mFooterView.setType(1);
        } else {
            if (!isLoading) {
                // A footer left at type 4 by an empty load-more is switched to type 2 before the
                // retry.
                if (mFooterView.getType() == 4) {
                    mFooterView.setType(2);
                }
                loadMore();
            }
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Counts as at the end when the last or second-to-last row is on screen. For example,
        // total 21, first 15 and visible 5 give 20 ≥ 20.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            mLastItemVisible = true;
        } else {
            mLastItemVisible = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }
    }

    protected boolean autoRefreshFirstLoad() {
        return true;
    }

    protected abstract MySwipeRefreshLayout initRefreshView();

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void getDatas();

    protected abstract void initAdapterView();

    protected View initHeaderChildView() {
        return null;
    }

    protected abstract void setContentView();
}
