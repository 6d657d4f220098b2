/*
 * Base for fragments that load a server list in pages of 20 and show it in a ListView with a
 * loading footer. Its getLinkCall and fillView override hooks of BaseLinkFragment. getLinkCall
 * turns the page counter into a start offset. fillView replaces the list on page zero or appends
 * later pages, then advances the counter and hands the list to an adapter that is created lazily.
 * Scrolling to the last row while idle asks for the next page only while the footer exists, and
 * fillView keeps the footer only while the response reports more data. Item clicks subtract the
 * header rows before looking up the adapter item.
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
import com.cydetec.nuwa.Hack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLinkListFragment<T> extends BaseLinkFragment<ListVo<T>> implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @Bind(R.id.list)
    ListView mListView;

    private View mFooterLoadingView; //上拉加载时显示的view
    private BaseDataAdapter<T> mAdapter;//数据适配器

    private List<T> mDataList = new ArrayList<T>(); //列表里显示的数据
    /**
     * Number of pages already shown; getLinkCall multiplies it by 20, so index 2 requests start 40
     * and count 20.
     */
    private int mPageIndex = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty by default. onItemClick sends taps on header rows here with the raw list position.
     */
    protected void onHeaderViewClick(View view, int position) {

    }

    @Override
    protected void initView(View rootView) {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // A new list view starts again from the first page, with its own adapter and footer.
        mPageIndex = 0;
        mAdapter = null;
        mFooterLoadingView = null;
    }

    @Override
    protected final LinkCall<Result<ListVo<T>>> getLinkCall() {
        int count = 20; //每页条数
        return getLinkCall(mPageIndex * count, count);
    }

    protected abstract LinkCall<Result<ListVo<T>>> getLinkCall(int start, int count);

    @Override
    protected final void fillView(ListVo<T> returnData) {
        // Page zero replaces the list: the response's own list object becomes mDataList, so later
        // pages are appended into it.
        if (mPageIndex == 0) {
            mDataList.clear();
            if (returnData.voList != null) {
                mDataList = returnData.voList;
            }
            if (returnData.voList == null || returnData.voList.size() == 0) {
                // An empty or missing first page shows the empty state, but the adapter is still
                // bound below.
                mProgressLayout.showNone();
            }
        } else {
            if (returnData.voList != null) {
                mDataList.addAll(returnData.voList);
            }
        }
        //还有数据可以加载
        if (returnData.more) {
            // The footer is inflated and added only once. While it stays non-null, scrolling to
            // the end keeps loading more pages.
            if (mFooterLoadingView == null) {
                mFooterLoadingView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.lib_view_footer, null);
                mListView.addFooterView(mFooterLoadingView);
            }
        } else {
            // With no more data, removing and nulling the footer stops onScrollStateChanged from
            // requesting again.
            mListView.removeFooterView(mFooterLoadingView);
            mFooterLoadingView = null;
        }

        // Advanced after every response, an empty first page included, so the next request starts
        // one page further on.
        mPageIndex++;
        bindDataToAdapter(mDataList);
    }

    /**
     * The adapter is created lazily on the first response and reused afterwards, so
     * createAdapter() runs once for each list view.
     */
    private void bindDataToAdapter(List<T> datas) {
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mAdapter.setDatas(datas);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建适配器，每个列表视图被调用一次
     * return 适配器
     */
    protected abstract BaseDataAdapter<T> createAdapter();

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewNum = mListView.getHeaderViewsCount();
        // Positions below the header count are headers; with one header, position 0 is the header
        // and position 1 is adapter item 0.
        if (position <= headerViewNum - 1) {//点了头部
            onHeaderViewClick(view, position);
        } else {
            position = position - headerViewNum;
            // Positions past the adapter's rows fall on the footer and are ignored.
            if (position >= mAdapter.getCount()) {
                return;
            }
            onItemClick(view, position, (T) mAdapter.getItem(position));
        }
    }

    protected abstract void onItemClick(View view, int position, T data);

    @Override
    public void onRefresh() {
        // The page index is reset only when no request is running; super.onRefresh is called
        // either way.
        if (!isLoading()) {
            mPageIndex = 0;
        }
        super.onRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //停止滚动且最后一项可见时加载下一页
        if (scrollState == 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
            //有加载更多界面且不是在加载数据时
            if (mFooterLoadingView != null && !isLoading()) {
                // scrollState 0 is the idle state. When a footer is present, the last visible row
                // is the footer itself.
                performRequest(false);
            }
        }

        Picasso picasso = CydetecImageLoader.getInstance(getActivity());
        // Image loads tagged with the activity are paused while the list is touch-scrolled or
        // flung, and resumed once it is idle.
        if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING
                                && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            picasso.resumeTag(getActivity());
        } else {
            picasso.pauseTag(getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    protected ListView getListView() {
        // Throws until the view binding has filled mListView.
        if (mListView == null) throw new IllegalStateException("listview has not initied");
        return mListView;
    }
}
