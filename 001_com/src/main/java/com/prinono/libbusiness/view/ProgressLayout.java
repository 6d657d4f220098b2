/*
 * Switches a container between its own inflated children and two views it adds, a spinner and a
 * message, by visibility alone. Each show method calls setState, which records the state, hides or
 * shows the content children and picks the message text. The message view's click handler reads
 * the recorded state to decide whether to call the retry listener.
 */
package com.prinono.libbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinono.libbusiness.R;

/**
 * Holds a screen's content (the children of its layout) and shows, in its place, the state of
 * the request that fills it: loading, no content, failed, no network. A click on a failed or
 * no-network message is a retry.
 */
public class ProgressLayout extends FrameLayout {
    /**
     * States for setState; CONTENT is also the starting one.
     */
    public static final int CONTENT = 0;
    public static final int LOADING = 1;
    public static final int NO_CONTENT = 2;
    public static final int FAILED = 3;
    public static final int NET_ERROR = 4;

    private final ProgressBar mLoadingView;
    private final TextView mMessageView;
    private int mCurrentState = CONTENT;
    private String mNoContentInfo;
    private OnClickListener mOnRetryClickListener;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new ProgressBar(context);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the no-content text does nothing; only the failed and no-network states
                // retry.
                if ((mCurrentState == FAILED || mCurrentState == NET_ERROR) && mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });
        // Default no-content text, kept until setNoContentInfo changes it.
        mNoContentInfo = context.getString(R.string.progress_layout_no_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so setState can tell these two apart from the layout's own
        // children; this runs only when the view comes from a layout.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Filling the whole area makes all of it the retry target.
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Applies the starting state, CONTENT, so both added views begin hidden.
        setState(mCurrentState);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
    }

    /** The text shown when there is no content. */
    public void setNoContentInfo(String info) {
        mNoContentInfo = info;
        // The displayed text changes right away only in the no-content state; otherwise the new
        // text waits for the next showNone.
        if (mCurrentState == NO_CONTENT) {
            mMessageView.setText(info);
        }
    }

    public void showContent() {
        setState(CONTENT);
    }

    public void showLoading() {
        setState(LOADING);
    }

    public void showNone() {
        setState(NO_CONTENT);
    }

    public void showNone(String info) {
        setNoContentInfo(info);
        showNone();
    }

    public void showFailed() {
        setState(FAILED);
    }

    public void showNetError() {
        setState(NET_ERROR);
    }

    private void setState(int state) {
        mCurrentState = state;
        // Every child other than the two added views counts as content, e.g. for NET_ERROR they
        // all go GONE while the message shows the no-network text.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child != mMessageView) {
                child.setVisibility(state == CONTENT ? VISIBLE : GONE);
            }
        }
        mLoadingView.setVisibility(state == LOADING ? VISIBLE : GONE);
        mMessageView.setVisibility(state == NO_CONTENT || state == FAILED || state == NET_ERROR ? VISIBLE : GONE);
        // LOADING and CONTENT leave the old text in place, hidden.
        if (state == NO_CONTENT) {
            mMessageView.setText(mNoContentInfo);
        } else if (state == FAILED) {
            mMessageView.setText(R.string.progress_layout_failed);
        } else if (state == NET_ERROR) {
            mMessageView.setText(R.string.progress_layout_net_error);
        }
    }
}
