/*
 * Backs a paged, pull-to-refresh list screen inside a fragment. Building the view starts the first
 * load; the subclass fetches data in onDataLoading and reports back through setDataLoadFinish or
 * setLoadError. Loaded items collect in mDataList, which is handed to the adapter that
 * createAdapter supplies on first use. Paging stays off until setPagedLoadData(true); after that,
 * stopping at the bottom of the list asks for the next block of 20 items, and the total count
 * passed back decides how many pages exist and whether a loading footer is shown. mIsDataLoading
 * keeps a refresh and a load-more from overlapping.
 */
package com.torneza.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.torneza.ui.view.MySwipeRefreshLayout.OnRefreshListener;
import com.torneza.ui.view.ProgressLayout;
import com.torneza.ui.view.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.torneza.util.CydetecImageLoader;
import com.cydetec.nuwa.Hack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLinkListViewFragment<T> extends
        BaseFragment implements OnRefreshListener, OnScrollListener,
        OnItemClickListener {

    private MySwipeRefreshLayout mRefreshView;
    private ListView mAdapterView;
    /**
     * Set when a request is issued and cleared on finish or error; while it is true,
     * pull-to-refresh and load-more requests are ignored.
     */
    private boolean mIsDataLoading;
    /**
     * Updated on every scroll callback and read only when scrolling stops.
     */
    private boolean mLastItemVisible;
    private ProgressLayout mProgressLayout;
    private View autoLoadingView;

    private AlphaInAnimationAdapter scaleInAnimationAdapter;
    private boolean mIsAutoLoadMore = false;
    /**
     * Derived from the totalCount of a finished paged load; it stays 0 until a positive count
     * arrives, and while it is 0 isEnd is true.
     */
    private int mTotalPages = 0;
    /**
     * Zero-based index of the last requested page; it is incremented before each load-more request
     * and reset to 0 by refresh and by errors.
     */
    private int mPageIndex = 0;
    /**
     * The same list instance is bound to the adapter on every load, so pages are appended here and
     * refreshes clear it in place.
     */
    private List<T> mDataList = new ArrayList<>();
    private BaseDataAdapter<T> mAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses may return another layout; initViews looks up progress_layout and refresh in it,
     * and uses list only if that view is a ListView.
     */
    protected int getContentView() {
        return R.layout.lib_link_list;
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
        // The first load starts from here, so onDataLoading runs before the view is returned to
        // the framework.
        initViews(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void initViews(View view) {
        mProgressLayout = (ProgressLayout) view
                .findViewById(R.id.progress_layout);
        // Retrying after an error restarts from the first block, with the progress layout back in
        // its loading state.
        mProgressLayout.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressLayout.showLoading();
                loadData(false);
            }
        });

        mRefreshView = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshView.setRefreshStyle(0);
        mRefreshView.setOnRefreshListener(this);
        View listComp = view.findViewById(R.id.list);
        if (listComp instanceof ListView) {
            mAdapterView = (ListView) listComp;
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

    /**
     * Requests a fixed block of 20 items. For load-more the second argument is an item offset, not
     * a page number: mPageIndex 2 gives offset 40. A refresh always starts at offset 0.
     */
    private void loadData(boolean isLoadmore) {
        mIsDataLoading = true;
        if (isLoadmore) {
            // load more
            onDataLoading(true, mPageIndex * 20, 20);
        } else {
            // refresh|init
            onDataLoading(false, 0, 20);
        }
    }

    /**
     * 设置数据加载完成，自动分页请使用setDataLoadFinish(List, boolean, int)
     */
    protected void setDataLoadFinish(List<T> dataList) {
        // Paged mode needs the total count to know the page count, so this shortcut is refused
        // there; otherwise it replaces the whole list with the new data.
        if (mIsAutoLoadMore) {
            throw new UnsupportedOperationException(
                    "support divide page loading, please use setDataLoadFinish(List<T> dataList, boolean append, int totalCount)");
        } else {
            setDataLoadFinish(dataList, false, 0);
        }
    }

    /**
     * 设置数据加载完成，总页数
     *
     * @param totalCount 当自动分页时，totalCount有效，totalCount表示总的数据条数
     */
    @SuppressWarnings("unchecked")
    protected void setDataLoadFinish(List<T> newData, boolean isLoadMore, int totalCount) {
        // A result that arrives after the fragment was detached is dropped without touching any
        // views.
        if (isDestroyed()) {
            return;
        }
        // Load-more appends to the existing items and any other result replaces them; a null list
        // adds nothing.
        if (isLoadMore) {
            if (newData != null) {
                mDataList.addAll(newData);
            }
        } else {
            mDataList.clear();
            if (newData != null) {
                mDataList.addAll(newData);
            }
        }

        mRefreshView.setRefreshing(false);
        mIsDataLoading = false;

        if (mIsAutoLoadMore) {
            if (totalCount > 0) {
                // Ceiling division into pages of 20: totalCount 45 gives (44 / 20) + 1 = 3 pages,
                // 40 gives 2, and 20 gives 1.
                mTotalPages = ((totalCount - 1) / 20) + 1;
            }
            // 最后一页需要呈现出来
            if (!isEnd() && !mDataList.isEmpty()) {
                // The footer is inflated and attached once and kept in autoLoadingView, so later
                // pages that are not the last do not add a second one.
                if (autoLoadingView == null) {
                    autoLoadingView = initAutoLoadingView();
                    mAdapterView.addFooterView(autoLoadingView);
                }
            } else {
                mAdapterView.removeFooterView(autoLoadingView);
            }
        }

        // When a load leaves no items, the empty-state view is shown instead of the list.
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
     * Subclasses call this when a request fails. It shows the network-error state, stops the
     * refresh spinner, discards every loaded item and resets paging to the first page.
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
        mPageIndex = 0;
        mDataList.clear();

        bindDataToAdapter(mDataList);
    }


    /**
     * 自动分页需要设置setPagedLoadData(true)
     */
    public void setPagedLoadData(boolean enable) {
        mIsAutoLoadMore = enable;
    }

    protected abstract void onDataLoading(boolean isLoadMore, int page, int pageSize);

    protected MySwipeRefreshLayout getRefreshView() {
        return mRefreshView;
    }


    protected ListView getListView() {
        return mAdapterView;
    }

    protected View initAutoLoadingView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.lib_view_footer, null);
        return view;
    }

    @Override
    public void onRefresh() {
        // 正在加载，刷新无效
        if (mIsDataLoading) {
            return;
        }
        // Refresh restarts paging from the first block and scrolls to the top, so the reloaded
        // list is shown from its start.
        mPageIndex = 0;
        mAdapterView.setSelection(0);
        mRefreshView.setRefreshing(true);

        // Dropping the footer and its reference lets the next finished load decide again whether a
        // footer is needed, and inflate a fresh one if so.
        if (autoLoadingView != null) {
            mAdapterView.removeFooterView(autoLoadingView);
            autoLoadingView = null;
        }
        loadData(false);
    }

    protected abstract void onItemClick(View view, int relativePosition, T itemData);

    private void onLoadMore() {
        // Load-more needs paged mode, no request in flight and a page after the current one. The
        // index is advanced before the request so that loadData computes the next offset.
        if (!isEnd() && !mIsDataLoading && mIsAutoLoadMore) {
            mPageIndex++;
            loadData(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // True when the visible rows reach the last or second-to-last row, counting header and
        // footer rows. With 25 rows, first visible 18 and 6 visible, 24 >= 24 holds.
        mLastItemVisible = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next block is requested only once scrolling settles, not on every scroll frame.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            // It's scrolled to the bottom. Do more work.
            onLoadMore();
        }

        // Image requests tagged with the activity are paused during touch scrolling and flings,
        // and resumed otherwise.
        Picasso picasso = CydetecImageLoader.getInstance(getActivity());
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    /**
     * True when the current index is the last page, or when there is at most one page; with 3
     * pages it becomes true at index 2.
     */
    private boolean isEnd() {
        return mPageIndex == mTotalPages - 1 || mTotalPages <= 1;
    }

    /**
     * 处理点击事件
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 点击了headerview或者footerview
        int realPosition = position - mAdapterView.getHeaderViewsCount();
        // Positions outside the adapter range belong to header or footer rows and are ignored;
        // subclasses receive the position relative to the data.
        if (realPosition < 0 || realPosition >= mAdapter.getCount()) {
            return;
        }

        T itemData = (T) mAdapter.getItem(realPosition);
        onItemClick(view, realPosition, itemData);
    }

    @SuppressWarnings("unchecked")
    private void bindDataToAdapter(List<T> data) {

        // The adapter is created on the first bind and reused after that. If createAdapter returns
        // null, nothing is attached and creation is tried again on the next bind.
        if (mAdapter == null) {
            mAdapter = createAdapter();

            if (mAdapter != null) {
                mAdapter.setDatas(data);
                mAdapterView.setAdapter(mAdapter);
            }

        } else {
            mAdapter.setDatas(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取Adapter
     */
    protected abstract BaseDataAdapter<T> createAdapter();

    /**
     * Not being added to an activity counts as destroyed, and that includes the time before
     * attachment.
     */
    protected boolean isDestroyed() {
        return !isAdded();
    }
}
