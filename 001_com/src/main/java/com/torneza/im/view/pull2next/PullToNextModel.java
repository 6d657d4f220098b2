package com.torneza.im.view.pull2next;

import android.content.Context;
import android.view.View;

/**
 * One page of a PullToNextLayout: its layout, and what it does when the layout shows it
 * (bind), leaves it (unbind), pauses or resumes it.
 */
public abstract class PullToNextModel {

    protected Context mContext;
    /** The page's inflated layout, set before onBindView. */
    protected View view;
    private boolean mUserVisible;

    /** Called once, before the page is first shown. */
    public void onCreate(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getLayoutViewId();

    /** The page's view has been inflated into the container. */
    public abstract void onBindView(int index, View view, PullToNextView container);

    /** The page is left for another one. */
    public void onUnBindView(int index, View view, PullToNextView container) {
    }

    public void onPauseView(int index, View view, PullToNextView container) {
    }

    public void onResumeView(int index, View view, PullToNextView container) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisible = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisible;
    }
}
