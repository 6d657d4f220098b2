package com.torneza.newlink.libbase.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.R;

import java.util.List;

/**
 * A screen of one paged list (ListDelegate): the subclass gives its adapter and its request
 * (buildRequest, which reads getOffset/getLoadPage and getPageSize and answers with setDatas or
 * error); the first page loads when the screen opens.
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    protected BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    private ListDelegate<T> mListDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        mAdapter = getAdapter();
        mListDelegate = new ListDelegate<>(getWindow().getDecorView(), mAdapter, new Runnable() {
            @Override
            public void run() {
                buildRequest();
            }
        });
        init();
        loadingRefresh();
    }

    /** The screen's layout; it holds libbase_list. */
    protected void setContentView() {
        setContentView(R.layout.libbase_activity_list);
    }

    protected abstract BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter();

    protected void init() {
    }

    public abstract void buildRequest();

    public ListDelegate<T> getListDelegate() {
        return mListDelegate;
    }

    public RecyclerView getRecyclerView() {
        return mListDelegate.getRecyclerView();
    }

    public void setDatas(List<T> data, boolean more) {
        mListDelegate.setDatas(data, more);
    }

    public void error(boolean isNetError) {
        mListDelegate.error(isNetError);
    }

    public void refresh() {
        mListDelegate.refresh();
    }

    public void loadingRefresh() {
        mListDelegate.loadingRefresh();
    }

    public int getPageSize() {
        return mListDelegate.getPageSize();
    }

    public int getLoadPage() {
        return mListDelegate.getLoadPage();
    }

    public int getOffset() {
        return mListDelegate.getOffset();
    }
}
