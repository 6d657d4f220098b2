/*
 * Fragment base for paged lists of T, where each response carries a voList and a more flag. Every
 * new view resets the page, the adapter and the footer in initView. getLinkCall then asks for 20
 * items at mPageIndex * 20, and fillView merges each successful page into mDataList, manages the
 * footer and advances the page before binding the adapter. Scrolling to the footer while idle
 * loads the next page, and refresh restarts from page 0. Click callbacks receive adapter positions
 * with the header rows removed.
 */
package com.prinono.libbusiness.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.util.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：列表形式的基类
 */

public abstract class BaseLinkCustomListFragment<T, E extends ListVo<T>> extends BaseLinkFragment<E> implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {


    protected ListView mListView;

    /**
     * Exists only while more pages are reported, and gates the scroll-triggered load.
     */
    private View mFooterLoadingView;

    /**
     * Pages filled so far. It also sets the offset of the next request.
     */
    private int mPageIndex = 0;

    private BaseDataAdapter<T> mAdapter;

    /**
     * Replaced by the response's list on page 0, so later pages append into that list object.
     */
    private List<T> mDataList = new ArrayList<>();


    protected abstract BaseDataAdapter<T> createAdapter();

    protected abstract HttpCall<Result<E>> getLinkCall(int startIndex, int loadCount);

    protected abstract void onItemClick(View view, int position, T itemData);

    protected void onHeaderViewClick(View view, int position) {
    }

    protected boolean onItemLongClick(View view, int position, T itemData) {
        return false;
    }

    protected boolean onHeaderViewLongClick(View view, int position) {
        return false;
    }


    @Override
    protected void initView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemLongClickListener(this);
        // A new list view starts again from the first page, with its own adapter and footer.
        mPageIndex = 0;
        mAdapter = null;
        mFooterLoadingView = null;
    }


    @Override
    protected final HttpCall<Result<E>> getLinkCall() {
        // Example: after three pages mPageIndex is 3, so the request asks for 20 items starting at
        // index 60.
        return getLinkCall(mPageIndex * 20, 20);
    }

    @Override
    protected void fillView(E data) {
        // Page 0 comes from a fresh view or a refresh and discards the old items.
        if (mPageIndex == 0) {
            mDataList.clear();
            if (data.voList != null) {
                mDataList = data.voList;
            }
            // With no items and no header views, the empty state replaces the content state that
            // was shown just before this call.
            if ((data.voList == null || data.voList.size() == 0) && mListView.getHeaderViewsCount() == 0) {
                mProgressLayout.showNone();
            }
        } else {
            if (data.voList != null) {
                mDataList.addAll(data.voList);
            }
        }
        // A single footer is kept while more pages remain. The last page removes it and clears the
        // field, which also stops further scroll loads.
        if (data.more) {
            if (mFooterLoadingView == null) {
                mFooterLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_view_footer, null);
                mListView.addFooterView(mFooterLoadingView);
            }
        } else {
            mListView.removeFooterView(mFooterLoadingView);
            mFooterLoadingView = null;
        }
        // Moves to the next page only after success, so a failed or cancelled request asks for the
        // same offset again.
        mPageIndex++;
        bindDataToAdapter(mDataList);
    }


    /**
     * The first bind creates and attaches the adapter. Later binds pass the list and notify the
     * adapter.
     */
    private void bindDataToAdapter(List<T> dataArray) {
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mAdapter.setDatas(dataArray);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(dataArray);
            mAdapter.notifyDataSetChanged();
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = mListView.getHeaderViewsCount();
        // Example: with one header, position 0 is the header, and position 4 maps to adapter item
        // 3.
        if (position <= headerViewsCount - 1) {//header的点击事件
            onHeaderViewClick(view, position);
        } else {
            int realPosition = position - headerViewsCount;
            // A position at or beyond the adapter's count, such as the footer row, is ignored.
            if (realPosition >= mAdapter.getCount()) {
                return;
            }
            onItemClick(view, realPosition, (T) mAdapter.getItem(realPosition));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the header count go to the header handler. The others are shifted by
        // that count.
        int headerViewsCount = mListView.getHeaderViewsCount();
        if (position < headerViewsCount) {//header的长按事件
            return onHeaderViewLongClick(view, position);
        }
        int realPosition = position - headerViewsCount;
        // The load-more footer sits past the adapter's items and has no item to hand on.
        if (realPosition >= mAdapter.getCount()) {
            return false;
        }
        return onItemLongClick(view, realPosition, (T) mAdapter.getItem(realPosition));
    }

    @Override
    public void onRefresh() {
        // A pending request keeps its page index, because the superclass will refuse to start
        // another one.
        if (!isLoading()) {
            mPageIndex = 0;
        }
        super.onRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Holds when the final row of the list, the footer when it is present, is visible.
            if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                // Needs a footer, meaning more pages exist, and no call in flight. The next page
                // loads without the full loading state.
                if (mFooterLoadingView != null && !isLoading()) {
                    performRequest(false);
                }
            }
        }
        Picasso picasso = ImageUtil.getInstance(getActivity());
        // Picasso requests tagged with the host activity pause during touch scrolling and flinging
        // and resume otherwise.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING) {
            picasso.pauseTag(getActivity());
        } else {
            picasso.resumeTag(getActivity());
        }
    }

    /**
     * Throws if called before initView has found the list.
     */
    protected ListView getListView() {
        if (mListView == null) {
            throw new IllegalStateException("listview has not initied");
        }
        return mListView;
    }

}
