package com.torneza.im.view.pull2next;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows an adapter's pages one at a time, each in a PullToNextView: pulling past the end of a
 * page turns to the next one, pulling down at its top to the previous one.
 */
public class PullToNextLayout extends FrameLayout implements PullToNextView.OnPullListener {

    private PullToNextModelAdapter mAdapter;
    private int mCurrentIndex = -1;
    private PullToNextView[] mPages;
    private boolean mUnbound;

    public PullToNextLayout(Context context) {
        super(context);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds (inflates and binds) every page at once, as the callers hand their pages data
     * before any is shown; the first one is shown.
     */
    public void setAdapter(PullToNextModelAdapter adapter) {
        mAdapter = adapter;
        mPages = new PullToNextView[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            PullToNextModel model = adapter.getItem(i);
            model.onCreate(getContext());
            mPages[i] = new PullToNextView(getContext());
            mPages[i].setOnPullListener(this);
            model.view = LayoutInflater.from(getContext()).inflate(model.getLayoutViewId(), mPages[i], false);
            mPages[i].addView(model.view);
            mPages[i].setVisibility(GONE);
            addView(mPages[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            model.onBindView(i, model.view, mPages[i]);
        }
        mCurrentIndex = -1;
        mUnbound = false;
        if (adapter.getCount() > 0) {
            show(0);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    private void show(int index) {
        if (mCurrentIndex >= 0) {
            PullToNextModel old = mAdapter.getItem(mCurrentIndex);
            old.setUserVisibleHint(false);
            old.onPauseView(mCurrentIndex, old.view, mPages[mCurrentIndex]);
            mPages[mCurrentIndex].setVisibility(GONE);
        }
        mCurrentIndex = index;
        PullToNextModel model = mAdapter.getItem(index);
        mPages[index].setVisibility(VISIBLE);
        model.setUserVisibleHint(true);
        model.onResumeView(index, model.view, mPages[index]);
    }

    /** The pages are bound again when the layout returns to the window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mUnbound) {
            for (int i = 0; i < mPages.length; i++) {
                mAdapter.getItem(i).onBindView(i, mAdapter.getItem(i).view, mPages[i]);
            }
            mUnbound = false;
        }
    }

    /** The pages are unbound once the layout leaves the window. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; mPages != null && i < mPages.length; i++) {
            mAdapter.getItem(i).onUnBindView(i, mAdapter.getItem(i).view, mPages[i]);
        }
        mUnbound = mPages != null;
    }

    @Override
    public void onPullNext() {
        if (mCurrentIndex < mAdapter.getCount() - 1) {
            show(mCurrentIndex + 1);
        }
    }

    @Override
    public void onPullPrevious() {
        if (mCurrentIndex > 0) {
            show(mCurrentIndex - 1);
        }
    }
}
