/*
 * Fragment counterpart of the single-result loader, tied to the fragment's view lifecycle rather
 * than to the fragment itself. Each onCreateView inflates the subclass layout, binds views, wires
 * retry and refresh, calls initView and starts a request. The same one-request-at-a-time rule
 * holds: mLinkCall is set while a call runs and cleared by every callback. Callbacks are ignored
 * once onDestroyView sets mIsViewDestroyed, because the fragment's view can be torn down and
 * rebuilt while the fragment itself lives on.
 */
package com.torneza.ui.base.link;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.model.response.Result;
import com.torneza.ui.view.MySwipeRefreshLayout;
import com.torneza.ui.view.ProgressLayout;
import com.torneza.util.ToastUtil;

public abstract class BaseLinkFragment<T> extends Fragment implements MySwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    @Nullable
    @Bind(R.id.refresh)
    MySwipeRefreshLayout mRefreshView;

    /**
     * The in-flight request, or null when idle; it is cancelled whenever the view is destroyed.
     */
    LinkCall<Result<T>> mLinkCall;

    private View mRootView;

    /**
     * Starts true so isDestroyed reports no view before the first onCreateView; it is false only
     * between onCreateView and onDestroyView.
     */
    boolean mIsViewDestroyed = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared before performRequest so the callbacks of the new request will update this new
        // view.
        mIsViewDestroyed = false;
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, mRootView);
        mProgressLayout.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseLinkFragment.this.performRequest();
            }
        });

        if (mRefreshView != null) {
            mRefreshView.setOnRefreshListener(this);
            mRefreshView.setRefreshStyle(0);
        }
        initView(mRootView);
        // A request starts on every view creation, including when the view is rebuilt after
        // returning from the back stack.
        performRequest();

        return mRootView;
    }

    protected void performRequest() {
        performRequest(true);
    }

    protected void performRequest(boolean showLoadingIndicator) {
        if (mLinkCall == null) {
            if (showLoadingIndicator) {
                // With content already shown and a refresh view present, the swipe spinner is used
                // instead of the full-page loader.
                if (mProgressLayout.getCurrentState() == ProgressLayout.CONTENT && mRefreshView != null) {
                    mRefreshView.setRefreshing(true);
                } else {
                    mProgressLayout.showLoading();
                }
            }
            // When the subclass returns null, nothing is sent and the fragment stays idle, so a
            // later call can try again.
            mLinkCall = getLinkCall();
            if (mLinkCall != null) {
                mLinkCall.enqueue(new LinkCallbackAdapter<Result<T>>() {

                    @Override
                    public void onSuccess(@NonNull Result<T> entity, LinkCall<?> call) {
                        // isDestroyed is this class's view flag, not a host activity check;
                        // results that arrive after onDestroyView are dropped.
                        if (!isDestroyed()) {
                            onLoadCompleted();
                            // errno 0 with data shows content; null data shows the empty state;
                            // any other errno toasts the non-empty error text and shows the failed
                            // state.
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
                        if (!isDestroyed()) {
                            onLoadCompleted();
                            mProgressLayout.showNetError();
                        }
                    }

                    @Override
                    public void onCanceled(LinkCall<?> call) {
                        if (!isDestroyed()) {
                            onLoadCompleted();
                            // Only a request still showing the full-page loader becomes failed;
                            // content on screen stays.
                            if (mProgressLayout.getCurrentState() == ProgressLayout.LOADING) {
                                mProgressLayout.showFailed();
                            }

                        }
                    }

                    private void onLoadCompleted() {
                        // Cleared before fillView runs, so the fragment counts as idle again and a
                        // new request may start.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so an onCanceled callback delivered by the cancel skips views
        // that are about to be unbound.
        mIsViewDestroyed = true;
        if (mLinkCall != null) {
            mLinkCall.cancel();
            mLinkCall = null;
        }
        // Unbinding nulls the bound view fields, so nothing may read them until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        performRequest(false);
    }

    protected boolean isLoading() {
        return mLinkCall != null;
    }

    /**
     * Reports only whether the view is gone; it says nothing about the fragment itself, which may
     * still be attached.
     */
    protected boolean isDestroyed() {
        return mIsViewDestroyed;
    }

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
     * view初始化
     */
    protected abstract void initView(View mRootView);

    /**
     * 填充内容
     */
    protected abstract void fillView(T data);


}
