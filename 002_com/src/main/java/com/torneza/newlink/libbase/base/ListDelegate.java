package com.torneza.newlink.libbase.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;

import java.util.List;

/**
 * The paged list of BaseListActivity and BaseListFragment, in the views of libbase_list:
 * pull to refresh, the state layout (loading, no data, errors) and the list, which asks for the
 * next page when its end comes into view and the last page said there is more.
 */
public class ListDelegate<T> {
    private static final int PAGE_SIZE = 20;

    private final MySwipeRefreshLayout mRefreshLayout;
    private final StateLayout mStateLayout;
    private final RecyclerView mRecyclerView;
    private final BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    private final Runnable mRequest;
    private int mLoadPage = 1;
    private boolean mLoading;
    private boolean mMore;

    public ListDelegate(View root, BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> adapter, Runnable request) {
        mRefreshLayout = (MySwipeRefreshLayout) root.findViewById(R.id.refresh);
        mStateLayout = (StateLayout) root.findViewById(R.id.state_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mAdapter = adapter;
        mRequest = request;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mMore && !mLoading && !recyclerView.canScrollVertically(1)) {
                    load(mLoadPage + 1);
                }
            }
        });
        mRefreshLayout.setRefreshStyle(0);
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mRecyclerView.canScrollVertically(-1);
            }
        });
        mRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        mStateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingRefresh();
            }
        });
    }

    private void load(int page) {
        mLoadPage = page;
        mLoading = true;
        mRequest.run();
    }

    /** The first page again, with the pull spinner. */
    public void refresh() {
        mRefreshLayout.setRefreshing(true);
        load(1);
    }

    /** The first page again, the list hidden behind the loading state. */
    public void loadingRefresh() {
        mStateLayout.setState(StateLayout.LOADING);
        load(1);
    }

    /** The first page again, with nothing shown meanwhile. */
    public void silenceRefresh() {
        load(1);
    }

    /** The page being loaded, from 1. */
    public int getLoadPage() {
        return mLoadPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** How many items come before the page being loaded. */
    public int getOffset() {
        return (mLoadPage - 1) * PAGE_SIZE;
    }

    /**
     * A page came: the first replaces the list, later ones are added to it. An empty list shows the
     * no-data state, unless its adapter shows a header while it is empty (the latest project files).
     */
    public void setDatas(List<T> data, boolean more) {
        mLoading = false;
        mMore = more;
        mRefreshLayout.setRefreshing(false);
        if (mLoadPage == 1) {
            mAdapter.setData(data);
        } else {
            mAdapter.addData(data);
        }
        mStateLayout.setState(mAdapter.getData().isEmpty() && mAdapter.getHeaderLayoutCount() == 0 ? StateLayout.NO_DATA : StateLayout.NORMAL);
    }

    /** The page failed: an empty list shows the error, a later page can be asked for again. */
    public void error(boolean isNetError) {
        mLoading = false;
        mRefreshLayout.setRefreshing(false);
        if (mLoadPage > 1) {
            mLoadPage--;
        } else if (mAdapter.getData().isEmpty()) {
            mStateLayout.setState(isNetError ? StateLayout.NO_NET : StateLayout.DATA_ERROR);
        }
    }

    public StateLayout getEmptyLayout() {
        return mStateLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
