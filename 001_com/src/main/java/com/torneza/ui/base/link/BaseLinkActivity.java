/*
 * Base activity that loads one server result of type T and reflects its state through a progress
 * layout. onCreate sets the subclass layout, binds views, wires retry and pull-to-refresh, calls
 * initView and starts the first request. At most one request runs at a time: mLinkCall is non-null
 * while a call is in flight, performRequest does nothing then, and each callback clears it.
 * Success with errno 0 shows content and calls fillView, or shows the empty state when data is
 * null; any other outcome shows a failed or network-error state.
 */
package com.torneza.ui.base.link;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.model.response.Result;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.torneza.ui.view.ProgressLayout;
import com.torneza.util.ToastUtil;

public abstract class BaseLinkActivity<T> extends BaseActivity implements MySwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.progress_layout)
    protected ProgressLayout mProgressLayout;

    @Nullable
    @Bind(R.id.refresh)
    MySwipeRefreshLayout mRefreshView;

    /**
     * The in-flight request, or null when idle; isLoading reads it and onDestroy cancels it.
     */
    LinkCall<Result<T>> mLinkCall;

    private View mRootView;

    protected void performRequest() {
        performRequest(true);
    }

    /**
     * With showLoadingIndicator true, if content is already on screen and a refresh view exists,
     * the swipe spinner is used instead of replacing the content with the full-page loader.
     * onRefresh passes false, so no indicator is set here.
     */
    protected void performRequest(boolean showLoadingIndicator) {
        if (mLinkCall == null) {
            if (showLoadingIndicator) {
                if (mProgressLayout.getCurrentState() == ProgressLayout.CONTENT && mRefreshView != null) {
                    mRefreshView.setRefreshing(true);
                } else {
                    mProgressLayout.showLoading();
                }
            }
            mLinkCall = getLinkCall();
            // When the subclass returns null, nothing is sent and mLinkCall stays null, so a later
            // call can try again; any loading state already shown remains.
            if (mLinkCall != null) {
                mLinkCall.enqueue(new LinkCallbackAdapter<Result<T>>() {

                    @Override
                    public void onSuccess(@NonNull Result<T> entity, LinkCall<?> call) {
                        // Results that arrive while the activity is finishing are dropped without
                        // touching views.
                        if (!isFinishing()) {
                            onLoadCompleted();
                            // errno 0 means success; any other value toasts the server's error
                            // text when it is non-empty and shows the failed state.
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
                    }

                    @Override
                    public void onError(Throwable error, LinkCall<?> call) {
                        if (!isFinishing()) {
                            onLoadCompleted();
                            mProgressLayout.showNetError();
                        }
                    }

                    @Override
                    public void onCanceled(LinkCall<?> call) {
                        if (!isFinishing()) {
                            onLoadCompleted();
                            // Only a request that still shows the full-page loader is moved to the
                            // failed state; content already on screen is left as it is.
                            if (mProgressLayout.getCurrentState() == ProgressLayout.LOADING) {
                                mProgressLayout.showFailed();
                            }
                        }
                    }

                    private void onLoadCompleted() {
                        // Cleared before fillView runs, so fillView or a retry can start a new
                        // request.
                        mLinkCall = null;
                        if (mRefreshView != null) {
                            mRefreshView.setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        performRequest(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife.bind, and views must be bound
        // before the listeners are attached and before performRequest reads mProgressLayout.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseLinkActivity.this.performRequest();
            }
        });

        if (mRefreshView != null) {
            mRefreshView.setOnRefreshListener(this);
            mRefreshView.setRefreshStyle(0);
        }
        initView(mRootView);
        performRequest();
    }


    protected boolean isLoading() {
        return mLinkCall != null;
    }

    @Override
    protected void onDestroy() {
        // The pending call is cancelled after super.onDestroy; its onCanceled callback checks
        // isFinishing before touching views.
        super.onDestroy();
        if (mLinkCall != null) {
            mLinkCall.cancel();
            mLinkCall = null;
        }
        // Unbound last; after this mProgressLayout and mRefreshView are null.
        ButterKnife.unbind(this);
    }

    protected abstract void initView(View mRootView);

    // $ Interface

    /**
     * 设置layout资源id
     */
    protected abstract int getLayoutResId();

    /**
     * 请求数据
     */
    protected abstract LinkCall<Result<T>> getLinkCall();

    /**
     * 数据加载后
     */
    protected abstract void fillView(@NonNull T data);
}
