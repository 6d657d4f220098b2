/*
 * Paged list activity built on the single-result loader. Each request asks for page mPageIndex as
 * a start offset with a count of 20, and each ListVo response is merged into mDataList and handed
 * to a single adapter. A footer view marks that more pages exist; reaching the last row while idle
 * with the footer present fetches the next page without the full-page loader. Pull-to-refresh
 * resets to the first page, and subclasses supply the paged call, the adapter and item clicks.
 */
package com.torneza.ui.base.link;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.im.R;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.util.CydetecImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLinkListActivity<T> extends BaseLinkActivity<ListVo<T>> implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    @Bind(R.id.list)
    ListView mListView;

    private View mFooterLoadingView;

    private BaseDataAdapter<T> mAdapter;

    /**
     * Number of pages loaded so far, which is also the next page to request; it rises by one after
     * each filled response.
     */
    private int mPageIndex = 0;

    /**
     * After the first page this is the response's own voList object, not a copy, so later pages
     * append to that list.
     */
    private List<T> mDataList = new ArrayList<T>();

    @Override
    protected void initView(View mRootView) {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    protected void onHeaderViewClick(View view, int position) {

    }

    @Override
    protected final LinkCall<Result<ListVo<T>>> getLinkCall() {
        // Offset is page times 20: with mPageIndex 2 the call asks for start 40 and number 20,
        // items 40 to 59.
        return getLinkCall(mPageIndex * 20, 20);
    }

    @Override
    protected final void fillView(ListVo<T> data) {
        // The first page replaces the list; later pages append. An empty first page switches to
        // the empty state after the base class has already called showContent.
        if (mPageIndex == 0) {
            mDataList.clear();
            if (data.voList != null) {
                mDataList = data.voList;
            }
            if (data.voList == null || data.voList.size() == 0) {
                mProgressLayout.showNone();
            }
        } else {
            if (data.voList != null) {
                mDataList.addAll(data.voList);
            }

        }
        // While more data exists the footer is inflated and added only once; otherwise it is
        // removed, so scrolling to the end no longer loads pages.
        if (data.more) {
            if (mFooterLoadingView == null) {
                mFooterLoadingView = LayoutInflater.from(this).inflate(R.layout.lib_view_footer, null);
                mListView.addFooterView(mFooterLoadingView);
            }
        } else {
            mListView.removeFooterView(mFooterLoadingView);
            mFooterLoadingView = null;
        }
        // Incremented for every response, including an empty first page.
        mPageIndex++;
        bindDataToAdapter(mDataList);
    }

    private void bindDataToAdapter(List<T> mDataList) {
        // The adapter is created and attached once; later responses only replace its data and
        // notify the list.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mAdapter.setDatas(mDataList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = mListView.getHeaderViewsCount();
        // Positions below the header count belong to headers. With two headers, position 1 goes to
        // onHeaderViewClick and position 3 becomes item 1.
        if (position <= headerCount - 1) {
            onHeaderViewClick(view, position);
            return;
        }
        int realPosition = position - headerCount;
        // Positions past the adapter's items, such as the footer row, are ignored.
        if (realPosition >= mAdapter.getCount()) {
            return;
        }
        onItemClick(view, realPosition, (T) mAdapter.getItem(realPosition));
    }


    @Override
    public void onRefresh() {
        // The page is reset only when idle; during a load the super call does nothing, because
        // performRequest ignores calls while a request is running.
        if (!isLoading()) {
            mPageIndex = 0;
        }
        super.onRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 当不滚动时
            if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                // 滚动到了最后一条显示的数据
                if (mFooterLoadingView != null) {
                    // The next page is loaded only when the last row is visible, the footer shows
                    // more data exists, and no request is running.
                    if (!isLoading()) {
                        performRequest(false);
                    }
                }
            }
        }

        Picasso picasso = CydetecImageLoader.getInstance(this);
        // Image loads tagged with this activity pause while the list is dragged or flinging and
        // resume once it is idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.pauseTag(this);
        } else {
            picasso.resumeTag(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // $ Interface

    protected abstract LinkCall<Result<ListVo<T>>> getLinkCall(int start, int number);

    protected abstract void onItemClick(View view, int position, T t);

    protected abstract BaseDataAdapter<T> createAdapter();

    protected ListView getListView() {
        if (mListView == null) {
            // Thrown before onCreate has bound the views or after onDestroy has unbound them.
            throw new IllegalStateException("listview has not initied");
        }
        return mListView;
    }
}
