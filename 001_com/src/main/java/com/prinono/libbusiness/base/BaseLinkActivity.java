/*
 * Activity base that loads one network result of type T and shows it through a progress layout.
 * onCreate sets the layout, finds the progress view and the optional refresh view, lets the
 * subclass set up its views and then starts the first request. performRequest enqueues the call
 * from getLinkCall and maps the outcome to the content, empty, failed or network-error state,
 * passing the data to fillView. mLinkCall is non-null only while a call is outstanding: it blocks
 * overlapping requests and is cleared on completion or in onDestroy. Retry taps and
 * pull-to-refresh both go back through performRequest.
 */
package com.prinono.libbusiness.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public abstract class BaseLinkActivity<T> extends BaseActivity implements MySwipeRefreshLayout.OnRefreshListener {
    protected ProgressLayout mProgressLayout;
    /**
     * The outstanding call. It is null when idle, which is the guard performRequest checks and
     * what isLoading reports.
     */
    HttpCall<Result<T>> mLinkCall;
    private View mRootView;
    private MySwipeRefreshLayout mRefreshView;


    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    /**
     * Called only on success, with errno 0 and non-null data, after the layout has already
     * switched to content.
     */
    protected abstract void fillView(@NonNull T data);

    /**
     * Returning null makes performRequest skip the network and just show the content state.
     */
    protected abstract HttpCall<Result<T>> getLinkCall();

    protected void performRequest() {
        performRequest(true);
    }

    /**
     * A call made while another is pending is dropped. With showLoading, a page already showing
     * content that has a refresh view gets the swipe spinner instead of having its content
     * replaced by the full loading state.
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
                    // Results arriving while the activity is finishing are discarded without
                    // touching views.
                    if (isFinishing()) {
                        return;
                    }
                    // Runs before fillView, so isLoading is already false when the subclass fills
                    // its views.
                    onLoadCompleted();
                    // errno 0 means success, and null data then gives the empty state. Any other
                    // errno shows the server's message, if it has one, and then the failed state.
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
                    if (isFinishing()) {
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
                    if (isFinishing()) {
                        return;
                    }
                    onLoadCompleted();
                    mProgressLayout.showNetError();
                }


                // Shared by the success, cancel and error outcomes. It releases the guard so the
                // next request can start, and it stops the swipe spinner.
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
    public void onRefresh() {
        // Passes false, so the progress layout keeps its current state while the list reloads.
        performRequest(false);
    }

    protected boolean isLoading() {
        return mLinkCall != null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding has to follow setContentView so that the injected fields find their views.
        ButterKnife.bind(this);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mRefreshView = (MySwipeRefreshLayout) findViewById(R.id.refresh);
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
        // The first child of the content frame is the root of the inflated layout, which is handed
        // to initView.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initView(mRootView);
        // mProgressLayout and mRefreshView must already be set, because performRequest reads their
        // state.
        performRequest();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding call and clears the guard.
        if (mLinkCall != null) {
            mLinkCall.cancel();
            mLinkCall = null;
        }
    }
}
