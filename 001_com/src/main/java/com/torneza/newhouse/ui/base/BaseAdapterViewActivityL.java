/*
 * Base activity for a paged AbsListView that uses a StateView for the full-screen states, a
 * ListFooterView with numeric types for the list end, and an isLoading flag to keep fetches from
 * overlapping. onCreate builds the views, wraps the adapter in an AlphaInAnimationAdapter and,
 * unless autoRefreshFirstLoad returns false, starts onLoadingRefresh. Each getDatas result comes
 * back through setDatas, which goes to refreshFinish when the adapter was empty and to
 * loadMoreFinish when it was not. After a page arrives, mPageIndex counts the pages loaded so far,
 * and onLastItemVisible uses it against mTotalPages to decide whether to call loadMore.
 */
package com.torneza.newhouse.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.view.ListFooterView;
import com.torneza.im.view.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.torneza.newhouse.view.StateView;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterViewActivityL<D, T extends AbsListView>
        extends BaseOldActivity
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Only Picasso requests tagged with this string are paused and resumed by
     * onScrollStateChanged.
     */
    public static final String PICASSO_TAG = "picasso_tag";

    protected AlphaInAnimationAdapter scaleInAnimationAdapter;
    protected T mAdapterView;
    protected StateView mStateView;
    protected List<D> mItems;
    protected BaseListAdapter<D> mAdapter;
    protected MySwipeRefreshLayout mRefreshView;
    protected ListFooterView mFooterView;

    protected int mTotalPages = 0;
    protected int mPageIndex = 0;

    /**
     * Set by onRefresh, onLoadingRefresh and loadMore, and cleared only when setDatas reaches one
     * of its finishing paths. While it is set, a new pull refresh is cancelled and
     * onLastItemVisible does not load more.
     */
    protected boolean isLoading;
    private boolean mLastItemVisible;
    protected boolean isRefresh = false;

    protected View mDefaultHeaderView;

    protected boolean isNeedRefresh = true;
    /**
     * When no pages remain, this keeps the footer visible with type 3 instead of collapsing it.
     */
    protected boolean isShowEndText;

    private Handler mHandler;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView();
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(0);
        mStateView = (StateView) findViewById(R.id.state_view);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Retry goes through onLoadingRefresh, which does nothing while a fetch is already
                // running.
                onLoadingRefresh();
            }
        });
        // Header and footer are created before initAdapterView, so both exist while it runs.
        onAdapterViewInit();
        initAdapterView();
        mRefreshView.setOnRefreshListener(this);
        mAdapterView.setOnScrollListener(this);
        // initAdapter needs mAdapterView, and mItems is created only afterwards, so it is still
        // null while getAdapter runs.
        initAdapter();
        mItems = new ArrayList<D>();
        if (autoRefreshFirstLoad()){
            onLoadingRefresh();
        }
        mRefreshView.setEnabled(isNeedRefresh);
    }

    protected abstract MySwipeRefreshLayout initRefreshView();

    protected abstract void setContentView();

    protected abstract void initAdapterView();

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void getDatas();

    protected void initAdapter() {
        mAdapter = getAdapter();
        // A null adapter is allowed. No adapter is set, and setDatas then only resets the loading
        // state.
        if (mAdapter != null){
            scaleInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
            scaleInAnimationAdapter.setAbsListView(mAdapterView);
            scaleInAnimationAdapter.setInitialDelayMillis(10);
            mAdapterView.setAdapter(scaleInAnimationAdapter);
        }
    }

    protected boolean autoRefreshFirstLoad(){
        return true;
    }

    protected T getAdapterView() {
        return mAdapterView;
    }


    protected void onAdapterViewInit() {
        mDefaultHeaderView = initHeaderChildView();
        mFooterView = new ListFooterView(this);
        mFooterView.setType(1);
    }

    protected View initHeaderChildView() {
        return null;
    }

    protected void disablePullRefresh() {
        isNeedRefresh = false;
    }

    protected void setShowEndHint(boolean isShow) {
        isShowEndText = isShow;
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            // While a fetch is running, the pull gesture is cancelled instead of starting a second
            // request.
            mRefreshView.cancleRefreshState();
        } else {
            isLoading = true;
            mStateView.setState((byte) 0);
            resetState();
            startRefreshView();
            getDatas();
        }
    }

    protected void onLoadingRefresh() {
        if (!isLoading) {
            isLoading = true;
            // This is like onRefresh, but it sets state 4 and shows no swipe spinner.
            mStateView.setState((byte) 4);
            resetState();
            getDatas();
        }
    }

    /**
     * There is no isLoading check here, because callers such as onLastItemVisible do it.
     */
    public void loadMore() {
        isLoading = true;
        getDatas();
    }


    protected void resetState() {
        // Back to page 0, and isRefresh makes the next setDatas drop the old items.
        mPageIndex = 0;
        isRefresh = true;
        mAdapterView.setSelection(0);
    }

    protected void setTotalPages(int totalPage) {
        mTotalPages = totalPage;
    }

    protected int getTotalPages(int totalNum) {
        // Page count for a page size of 20, rounded up. For example, 45 gives 3 and 40 gives 2.
        if (totalNum % 20 == 0) {
            return totalNum / 20;
        } else {
            return totalNum / 20 + 1;
        }
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    protected void startRefreshView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
    }

    protected void setDatas(List<D> items) {
        if (mAdapter == null) {
            isLoading = false;
            mRefreshView.setRefreshing(false);
            mStateView.setState((byte) 0);
            return;
        }
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        // Whether the adapter list was empty before this result decides between the first-page
        // path and the append path.
        if (mAdapter.getDatas().size() == 0) {
            if (items != null && items.size() > 0) {
                mStateView.setState((byte) 0);
                mItems.addAll(items);
                refreshFinish(true);
            } else {
                // A null result and an empty result lead to different StateView outcomes: noDate
                // for null and state 3 for an empty list.
                if (items == null) {
                    mStateView.noDate(this);
                } else if (items.size() == 0) {
                    mStateView.setState((byte) 3);
                }
                refreshFinish(false);
            }
        } else {
            if (items != null && items.size() > 0) {
                mStateView.setState((byte) 0);
                mItems.addAll(items);
                loadMoreFinish(true);
            } else {
                loadMoreFinish(false);
            }
        }
    }

    protected void refreshFinish(boolean hasData) {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        mAdapter.setDatas(mItems);
        if (hasData) {
            // After the first page, mPageIndex becomes 1, meaning one page has been loaded. For
            // example, with 3 pages the footer gets type 2 and index 1.
            if (mPageIndex != mTotalPages && mTotalPages > 1) {
                setFooterState(true);
                mPageIndex = 1;
            } else {
                setFooterState(false);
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
            // The count is advanced and then compared. For example, with 3 pages, the second page
            // gives index 2 and the footer stays, and the third gives 3, which equals the total,
            // so the footer is hidden.
            mPageIndex++;
            if (mPageIndex != mTotalPages && mTotalPages > 1) {
                setFooterState(true);
            } else {
                setFooterState(false);
            }
        } else {
            // An empty page leaves mPageIndex unchanged, so the next scroll to the end asks for
            // the same page again.
            mFooterView.setType(4);
        }
    }

    protected void setFooterState(boolean isHasMore) {
        if (isHasMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            mFooterView.setType(2);
        } else if (isShowEndText) {
            mAdapterView.setPadding(0, 0, 0, 0);
            mFooterView.setType(3);
        } else {
            // A negative bottom padding equal to the footer's height hides it, but this is 0
            // before the footer has been laid out.
            mAdapterView.setPadding(0, 0, 0, -mFooterView.getHeight());
            mFooterView.setType(1);
        }
    }

    protected List<D> getItems() {
        return mAdapter.getDatas();
    }


    public void onLastItemVisible() {
        if (mPageIndex != mTotalPages && mTotalPages > 1) {
            if (!isLoading) {
                // Type 4, set after an empty page, is switched back to 2 before the retry.
                if (mFooterView.getType() == 4) {
                    mFooterView.setType(2);
                }
                loadMore();
            }
        } else {
            mFooterView.setType(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the visible range reaches the second-to-last item. For example, first 10 and
        // count 9 of 20 gives 19 >= 19.
        mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && mLastItemVisible) {
            onLastItemVisible();
        }
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // The application context is used, so the pause and resume calls do not depend on
                // this activity.
                Picasso.with(MyApplication.getInstance()).resumeTag(BaseAdapterViewActivityL.PICASSO_TAG);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(MyApplication.getInstance()).pauseTag(BaseAdapterViewActivityL.PICASSO_TAG);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                Picasso.with(MyApplication.getInstance()).pauseTag(BaseAdapterViewActivityL.PICASSO_TAG);
            default:
                break;
        }
    }

}
