/*
 * A paged list fragment in which the subclass owns both the adapter and its data.
 * onDataLoading(boolean) fetches the data and fills the adapter, then setDataLoadFinish() redraws
 * the list; setTotalPage and getPageIndex let the subclass drive paging. Reaching the bottom while
 * idle triggers load-more, pull-to-refresh restarts from page 0, and a footer marks that more
 * pages remain. Empty states go through the list's empty view: a loading view while a request runs
 * (only without a refresh layout), and the no-data view once a load finishes.
 */
package com.torneza.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.torneza.ui.view.MySwipeRefreshLayout.OnRefreshListener;
import com.torneza.ui.view.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.torneza.util.CydetecImageLoader;
import com.cydetec.nuwa.Hack;
import com.squareup.picasso.Picasso;

public abstract class BaseListViewFragment extends BaseFragment implements
        OnRefreshListener, OnScrollListener {

    private MySwipeRefreshLayout mRefreshView;
    private ListView mAdapterView;
    private BaseAdapter mAdapter;
    /**
     * Set by loadData and cleared by setDataLoadFinish; while it is set, refresh and load-more are
     * ignored.
     */
    private boolean mIsDataLoading;
    private boolean mLastItemVisible;
    private View noDataView;
    private View noNetView;
    private View loadingView;
    private View autoLoadingView;

    private AlphaInAnimationAdapter scaleInAnimationAdapter;
    private boolean mIsAutoLoadMore = false;
    /**
     * Stays 0 until the subclass calls setTotalPage. With 0 or 1 pages isEnd is true, so no footer
     * is shown and load-more never fires.
     */
    private int mTotalPages = 0;
    /**
     * Zero-based; onLoadMore advances it before calling onDataLoading(true), and onRefresh resets
     * it to 0.
     */
    private int mPageIndex = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected int getContentView() {
        return R.layout.lib_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        int contentViewResId = getContentView();
        View view = inflater.inflate(contentViewResId, container, false);
        if (view == null) {
            throw new IllegalArgumentException(
                    "yout must retrun a valid layout id at getContentView()");
        }
        initViews(view);
        return view;
    }

    /**
     * Missing views are tolerated: refresh and list are used only when found with the expected
     * types. A layout without a refresh view gets a loading view, used as the list's empty view
     * instead of the spinner.
     */
    protected void initViews(View view) {
        noNetView = initNoNetView();
        noDataView = initNoDataView();

        View refreshComp = view.findViewById(R.id.refresh);
        if (refreshComp instanceof MySwipeRefreshLayout) {
            mRefreshView = (MySwipeRefreshLayout) refreshComp;
        }
        if (mRefreshView != null) {
            mRefreshView.setRefreshStyle(0);
            mRefreshView.setOnRefreshListener(this);
        } else {
            loadingView = initLoadingView();
        }

        View listComp = view.findViewById(R.id.list);
        if (listComp instanceof ListView) {
            mAdapterView = (ListView) listComp;
        }

        if (mAdapterView != null) {
            mAdapterView.setOnScrollListener(this);
            // The adapter is created once here and attached directly. The subclass keeps filling
            // it, and setDataLoadFinish only notifies it.
            mAdapter = createAdapter();

            if (mAdapter == null) {
                scaleInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
                scaleInAnimationAdapter.setAbsListView(mAdapterView);
                // set the delay
                scaleInAnimationAdapter.setInitialDelayMillis(10);
            }
            mAdapterView.setAdapter(mAdapter);
        }
        // The first request fires while the view is being built, as a first-page load.
        loadData(false);
    }

    /**
     * 自动分页需要设置setPagedLoadData(true)
     */
    public void setPagedLoadData(boolean enable) {
        mIsAutoLoadMore = enable;
    }

    /**
     * Subclasses read this in onDataLoading to choose which page to fetch; on a load-more it has
     * already been advanced.
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Must be set before setDataLoadFinish so the footer and load-more checks see the right page
     * count; for example, 5 pages allow load-more up to index 4.
     */
    public void setTotalPage(int Page) {
        this.mTotalPages = Page;
    }

    protected abstract void onDataLoading(boolean isLoadMore);

    protected MySwipeRefreshLayout getRefreshView() {
        return mRefreshView;
    }

    protected ListView getListView() {
        return mAdapterView;
    }

    protected View initNoDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_no_data, null);
        return view;
    }

    protected View initNoNetView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_no_net, null);
        // Tapping the no-network view triggers a full refresh.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        return view;
    }

    protected View initAutoLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_view_footer, null);
        return view;
    }

    protected View initLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_loading, null);
        return view;
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives while a request is in flight is dropped, not queued.
        if (mIsDataLoading) {
            return;
        }

        mPageIndex = 0;
        mAdapterView.setSelection(0);
        mRefreshView.setRefreshing(true);

        // Clearing the footer reference lets the next finished load inflate and add a new footer
        // if more pages remain.
        if (autoLoadingView != null) {
            mAdapterView.removeFooterView(autoLoadingView);
            autoLoadingView = null;
        }
        loadData(false);
    }

    protected void onLoadMore() {
        // Paged mode, no request in flight and a remaining page are all required; the index is
        // incremented before the request is made.
        if (!isEnd() && !mIsDataLoading && mIsAutoLoadMore) {
            mPageIndex++;
            loadData(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Header and footer rows are counted; the flag becomes true once the visible range reaches
        // the second-to-last row.
        mLastItemVisible = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mLastItemVisible) {
            // It's scrolled to the bottom. Do more work.
            onLoadMore();
        }
        Picasso picasso = CydetecImageLoader.getInstance(getActivity());
        // Activity-tagged image requests are paused while the finger scrolls or the list flings,
        // and resumed when it is idle.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    public boolean isEnd() {
        // With 3 pages this is true only at index 2; with 0 or 1 pages it is always true.
        return mPageIndex == mTotalPages - 1 || mTotalPages <= 1;
    }

    protected abstract BaseAdapter createAdapter();

    /**
     * Subclasses can override this; the loading view becomes the empty view only when there is no
     * refresh layout.
     */
    protected void loadData(boolean isLoadMore) {
        if (loadingView != null) {
            mAdapterView.setEmptyView(loadingView);
        }
        mIsDataLoading = true;
        onDataLoading(isLoadMore);
    }

    protected void setDataLoadFinish() {

        // From this point an empty adapter shows the no-data view instead of the loading view.
        if (noDataView != null) {
            mAdapterView.setEmptyView(noDataView);
        }
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
        mIsDataLoading = false;

        // In paged mode the footer is removed on the last page. Otherwise it is added once and
        // kept in autoLoadingView, so repeated loads don't stack footers.
        if (mIsAutoLoadMore) {
            if (isEnd()) {
                mAdapterView.removeFooterView(autoLoadingView);
            } else {
                if (autoLoadingView == null) {
                    autoLoadingView = initAutoLoadingView();
                    mAdapterView.addFooterView(autoLoadingView);
                }
            }
        }

        // The subclass has already updated the adapter's data; this call only redraws the rows.
        mAdapter.notifyDataSetChanged();
    }
}
