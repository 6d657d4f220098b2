/*
 * Loads one screen's data with a single HTTP request and reflects progress in a StateLayout.
 * onCreate sets the layout, runs the subclass's init, finds the state layout and starts loadData.
 * loadData cancels any held call, asks getPageCall for a new one and enqueues it. A response that
 * passes checkValid reaches updateUI with non-null data. The held call is cancelled again in
 * onDestroy.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 简单网络请求基类.
 */
@Deprecated
public abstract class BaseOldLoadActivity<T> extends BaseActivity {

    protected StateLayout mStateLayout;

    protected HttpCall<Result<T>> mPageCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // init runs before the state layout lookup and the first load, so anything getPageCall
        // depends on can be prepared there.
        init();

        mStateLayout = (StateLayout) findViewByIdExt(R.id.state_layout);
        mStateLayout.setState(0);

        if (canRetry()) {
            mStateLayout.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                }
            });
        }

        loadData(true);
    }

    protected void refresh() {
        loadData(true);
    }

    /**
     * Sets state 5 when showLoading is true and state 0 otherwise before the request starts.
     * Retry, refresh and onCreate all pass true.
     */
    protected void loadData(boolean showLoading) {
        onLoadData();

        if (showLoading) {
            mStateLayout.setState(5);
        } else {
            mStateLayout.setState(0);
        }

        // Only one call is held at a time: the previous one is cancelled before it is replaced.
        if (mPageCall != null) {
            mPageCall.cancel();
        }
        mPageCall = getPageCall();
        // A null call makes no request, so the state layout keeps the value set just above.
        if (mPageCall == null) {
            return;
        }

        mPageCall.enqueue(new SimpleCallback<Result<T>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<T>> call, Throwable e) {
                onLoadFinish();
                mStateLayout.setState(2);
            }

            @Override
            public void onResponse(HttpCall<Result<T>> call, Result<T> response) {
                onLoadFinish();
                if (checkValid(response)) {
                    mStateLayout.setState(1);
                    updateUI(response.data);
                } else {
                    mStateLayout.setState(3);
                }
            }
        });
    }

    protected boolean checkValid(Result<T> response) {
        return response != null && response.errno == 0 && response.data != null;
    }

    protected void onLoadFinish() {

    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    protected abstract HttpCall<Result<T>> getPageCall();

    protected abstract void updateUI(@NonNull T t);

    protected void onLoadData() {

    }

    protected boolean canRetry() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mPageCall != null) {
            mPageCall.cancel();
        }
        super.onDestroy();
    }

}
