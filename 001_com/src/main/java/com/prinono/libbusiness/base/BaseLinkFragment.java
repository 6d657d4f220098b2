/*
 * Fragment base that runs a network request for each created view and shows its outcome through a
 * progress layout. onCreateView inflates the layout, binds views, wires retry and optional
 * pull-to-refresh, calls initView and starts the request. performRequest enqueues the subclass's
 * call and maps the result to the content, empty, failed or network-error state, passing the data
 * to fillView. mLinkCall blocks overlapping requests and is cleared when a call completes or when
 * the view is destroyed. Callbacks check isDestroyed from BaseFragment and return without touching
 * views after onDestroyView.
 */
package com.prinono.libbusiness.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.view.MySwipeRefreshLayout;
import com.prinono.libbusiness.view.ProgressLayout;

/**
 * 对网络请求操作进行了封装
 */

public abstract class BaseLinkFragment<T> extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener {
    protected ProgressLayout mProgressLayout;
    /**
     * Non-null only while a call is outstanding. It acts as the guard against starting a second
     * request.
     */
    HttpCall<Result<T>> mLinkCall;
    private View mRootView;
    private MySwipeRefreshLayout mRefreshView;


    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    /**
     * Called only with errno 0 and non-null data, after the content state is shown.
     */
    protected abstract void fillView(T data);

    /**
     * A null call skips the network and leaves the content state shown.
     */
    protected abstract HttpCall<Result<T>> getLinkCall();

    /**
     * isDestroyed stays true until onViewCreated runs, after this method returns, so the request
     * starts before the view counts as live.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        // Binds the injected fields against the new root before initView uses them.
        ButterKnife.bind(this, mRootView);
        mProgressLayout = (ProgressLayout) mRootView.findViewById(R.id.progress_layout);
        mRefreshView = (MySwipeRefreshLayout) mRootView.findViewById(R.id.refresh);
        mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRequest();
            }
        });
        if (mRefreshView != null) {
            mRefreshView.setOnRefreshListener(this);
            mRefreshView.setRefreshStyle(0);
        }
        initView(mRootView);
        // Runs after the progress and refresh views are found, since performRequest reads their
        // state.
        performRequest();
        return mRootView;
    }

    protected void performRequest() {
        performRequest(true);
    }

    /**
     * A call made while one is pending is dropped. When content is shown and a refresh view
     * exists, the swipe spinner stands in for the full loading state.
     */
    protected void performRequest(boolean showLoading) {
        if (mLinkCall != null) {
            return;
        }
        if (showLoading) {
            if (mProgressLayout.getCurrentState() == ProgressLayout.CONTENT && mRefreshView != null) {
                mRefreshView.setRefreshing(true);
            } else {
                mProgressLayout.showLoading();
            }
        }
        mLinkCall = getLinkCall();
        if (mLinkCall != null) {
            mLinkCall.enqueue(new LinkCallbackAdapter<Result<T>>() {
                @Override
                public void onSuccess(@NonNull Result<T> entity, HttpCall<?> linkCall) {
                    // Once the view is destroyed, late results are discarded.
                    if (isDestroyed()) {
                        return;
                    }
                    // Clears the guard before fillView, so isLoading already reports false inside
                    // it.
                    onLoadCompleted();
                    // errno 0 with data shows content, and errno 0 without data shows the empty
                    // state. Any other errno shows the server message, if present, and then the
                    // failed state.
                    if (entity.errno == 0) {
                        if (entity.data != null) {
                            mProgressLayout.showContent();
                            fillView(entity.data);
                        } else {
                            mProgressLayout.showNone();
                        }
                    } else {
                        if (!TextUtils.isEmpty(entity.error)) {
                            ToastUtil.toast(entity.error);
                        }
                        mProgressLayout.showFailed();
                    }
                }

                @Override
                public void onCanceled(HttpCall<?> linkCall) {
                    if (isDestroyed()) {
                        return;
                    }
                    onLoadCompleted();
                    //取消操作仅针对首次加载
                    if (mProgressLayout.getCurrentState() == ProgressLayout.LOADING) {
                        mProgressLayout.showFailed();
                    }
                }

                @Override
                public void onError(Throwable throwable, HttpCall<?> linkCall) {
                    if (isDestroyed()) {
                        return;
                    }
                    onLoadCompleted();
                    mProgressLayout.showNetError();
                }


                // Common end of every outcome. It frees the guard for the next request and stops
                // the swipe spinner.
                private void onLoadCompleted() {
                    mLinkCall = null;
                    if (mRefreshView != null) {
                        mRefreshView.setRefreshing(false);
                    }
                }
            });
        } else {
            mProgressLayout.showContent();
        }
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first and marks the view destroyed before the call is cancelled, so
        // a cancel callback finds the view gone and returns.
        super.onDestroyView();
        cancelRequest();
    }

    @Override
    public void onRefresh() {
        // Refresh passes true. With content shown and a refresh view present, this only sets the
        // swipe spinner; otherwise the full loading state appears.
        performRequest(true);
    }

    protected boolean isLoading() {
        return mLinkCall != null;
    }

    /**
     * Also usable by subclasses to abandon a pending call. Clearing the field allows a new request
     * to start.
     */
    protected void cancelRequest() {
        if (mLinkCall != null) {
            mLinkCall.cancel();
            mLinkCall = null;
        }
    }
}
