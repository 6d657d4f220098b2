/*
 * Hosts a pull-to-refresh ListView inside a progress layout and loads data in pages of 20 items
 * through the subclass's onDataLoading. Creating the view wires the retry button and the refresh
 * and list listeners, then starts the first load. The subclass answers each load with
 * setDataLoadFinish or setLoadError; these clear the loading flag, update the progress state and
 * rebind mDataList to the adapter, which is created lazily by createAdapter. With
 * setPagedLoadData(true), a scroll that stops near the bottom requests the next page, and a footer
 * view stays shown until the last page, derived from the total count, is reached. Picasso image
 * loading is paused while the list is dragged or flung.
 */
package com.torneza.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.view.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.prinono.libbusiness.view.ProgressLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLinkListViewFragment<T> extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * 继承 BaseLinkListViewFragment 用于带 ListView 的 Fragment
     * 包含 MySwipeRefreshLayout 下拉刷新
     *
     */

    /**
     * ListView
     */
    private ListView mAdapterView;
    /**
     * Footer shown during paged loading. It stays null until a non-final page arrives and is reset
     * to null on refresh, so a later load adds it again.
     */
    private View autoLoadingView;
    private ProgressLayout mProgressLayout;
    private boolean mIsAutoLoadMore = false;
    private boolean mLastItemVisible;
    private BaseDataAdapter<T> mAdapter;
    private MySwipeRefreshLayout mRefreshView;
    private int mTotalPages = 0;
    private int mPageIndex = 0;
    private List<T> mDataList = new ArrayList<>();
    /**
     * True from the moment a request is issued until a finish or error callback arrives; it blocks
     * overlapping refreshes and page loads.
     */
    private boolean mIsDataLoading;
    private AlphaInAnimationAdapter scaleInAnimationAdapter;

    protected int getContentView() {
        return R.layout.lib_link_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentView();
        View view = inflater.inflate(layoutId, container, false);
        if (view != null) {
            initViews(view);
            return view;
        } else {
            throw new IllegalArgumentException("yout must retrun a valid layout id at getContentView()");
        }
    }

    private void initViews(View view) {
        mProgressLayout = (ProgressLayout) view.findViewById(R.id.progress_layout);
        mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                mProgressLayout.showLoading();
                loadData(false);
            }
        });
        mRefreshView = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshView.setRefreshStyle(0);
        mRefreshView.setOnRefreshListener(this);
        View listView = view.findViewById(R.id.list);
        if (listView instanceof ListView) {
            mAdapterView = ((ListView) listView);
        }
        if (mAdapterView != null) {
            mAdapterView.setOnScrollListener(this);
            mAdapterView.setOnItemClickListener(this);
        }
        if (mProgressLayout != null) {
            mProgressLayout.showLoading();
        }
        loadData(false);
    }

    private void loadData(boolean append) {
        mIsDataLoading = true;
        if (append) {
            // Appending asks for the page at mPageIndex, so page 2 starts at index 40 with a step
            // of 20; a fresh load always starts at 0.
            onDataLoading(true, mPageIndex * 20, 20);
        } else {
            onDataLoading(false, 0, 20);
        }
    }

    /**
     * called when data is loaded, maybe success or error
     *
     * @param dataList
     */
    protected void setDataLoadFinish(List<T> dataList) {
        // The single-argument form carries no total count, so in paged mode the page total could
        // not be computed; the call is refused instead.
        if (mIsAutoLoadMore) {
            throw new UnsupportedOperationException("support divide page loading, please use setDataLoadFinish(List<T> dataList, boolean append, int totalCount)");
        }
        setDataLoadFinish(dataList, false, 0);
    }

    /**
     * called when data is loaded, maybe success or error
     *
     * @param dataList
     */
    protected void setDataLoadFinish(List<T> dataList, boolean append, int totalCount) {
        // Results that arrive after the fragment is destroyed are dropped, because the views below
        // may no longer be usable.
        if (isDestroyed()) {
            return;
        }
        if (append) {
            if (dataList != null) {
                mDataList.addAll(dataList);
            }
        } else {
            mDataList.clear();
            if (dataList != null) {
                mDataList.addAll(dataList);
            }
        }

        mRefreshView.setRefreshing(false);
        mIsDataLoading = false;
        if (mIsAutoLoadMore) {
            if (totalCount > 0) {
                // Ceiling division by the page size: a total of 45 gives (44 / 20) + 1 = 3 pages
                // and 40 gives 2, while a count of 0 or less keeps the previous total.
                mTotalPages = (totalCount - 1) / 20 + 1;
            }
            if (isEnd() || mDataList.isEmpty()) {
                mAdapterView.removeFooterView(autoLoadingView);
            } else if (autoLoadingView == null) {
                autoLoadingView = initAutoLoadingView();
                mAdapterView.addFooterView(autoLoadingView);
            }
        }
        if (mProgressLayout != null) {
            if (mDataList.isEmpty()) {
                mProgressLayout.showNone();
            } else {
                mProgressLayout.showContent();
            }
        }
        bindDataToAdapter(mDataList);
    }

    /**
     * called when the data load error
     */
    public void setLoadError() {
        if (isDestroyed()) {
            return;
        }
        if (mProgressLayout != null) {
            mProgressLayout.showNetError();
        }
        mRefreshView.setRefreshing(false);
        mIsDataLoading = false;
        // An error resets to the first page and empties the list, so the next load starts over
        // instead of appending.
        mPageIndex = 0;
        mDataList.clear();
        bindDataToAdapter(mDataList);
    }

    /**
     * call this method, will support divide page data load
     *
     * @param enable
     */
    public void setPagedLoadData(boolean enable) {
        mIsAutoLoadMore = enable;
    }

    protected MySwipeRefreshLayout getRefreshView() {
        return mRefreshView;
    }

    protected ListView getListView() {
        return mAdapterView;
    }

    /**
     * 分页加载
     */
    protected View initAutoLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_view_footer, null);
        return view;
    }

    @Override
    public void onRefresh() {
        if (!mIsDataLoading) {
            mPageIndex = 0;
            // Jumps back to the top and drops the footer before reloading page 0, so the footer is
            // added again only if the fresh first page is not the last one.
            mAdapterView.setSelection(0);
            mRefreshView.setRefreshing(true);
            if (autoLoadingView != null) {
                mAdapterView.removeFooterView(autoLoadingView);
                //add for support onRefresh at same time onLoadMore
                autoLoadingView = null;
            }
            loadData(false);
        }
    }

    private void onLoadMore() {
        if (!isEnd() && !mIsDataLoading && mIsAutoLoadMore) {
            mPageIndex++;
            loadData(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last or second-to-last row, footer included, is on screen: with 21 rows,
        // first visible 15 and 5 visible, 15 + 5 = 20 >= 20.
        mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More data is requested only when scrolling settles near the end, not on every scroll
        // callback.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            onLoadMore();
        }

        Picasso picasso = ImageUtil.getInstance(getActivity());
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    private boolean isEnd() {
        // The last page is index mTotalPages - 1; with one page, or an unknown total still at 0,
        // there is nothing more to load.
        return mPageIndex == (mTotalPages - 1) || mTotalPages <= 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // List positions include header rows, so they are shifted to adapter indexes; positions
        // outside the adapter, such as the footer, are ignored.
        int index = position - mAdapterView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getCount()) {
            onItemClick(view, index, (T) mAdapter.getItem(index));
        }
    }

    private void bindDataToAdapter(List<T> dataList) {
        // The adapter is created on the first bind and attached to the list once; later binds only
        // swap the data and notify the list.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            if (mAdapter != null) {
                mAdapter.setDatas(dataList);
                mAdapterView.setAdapter(mAdapter);
            }
        } else {
            mAdapter.setDatas(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * load data
     *
     * @param append whether append data(pull up to load more or pull down to refresh)
     */
    protected abstract void onDataLoading(boolean append, int startIndex, int step);

    /**
     * callback when item click
     *
     * @param position
     * @param item
     */
    protected abstract void onItemClick(View view, int position, T item);

    /**
     * create adapter to bind data to ListView
     *
     * @return
     */
    protected abstract BaseDataAdapter<T> createAdapter();
}
