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
    private PullToNextView mCurrentView;

    public PullToNextLayout(Context context) {
        super(context);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PullToNextModelAdapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItem(i).onCreate(getContext());
        }
        mCurrentIndex = -1;
        if (adapter.getCount() > 0) {
            show(0);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    private void show(int index) {
        if (mCurrentView != null) {
            PullToNextModel old = mAdapter.getItem(mCurrentIndex);
            View oldContent = mCurrentView.getChildAt(0);
            old.setUserVisibleHint(false);
            old.onPauseView(mCurrentIndex, oldContent, mCurrentView);
            old.onUnBindView(mCurrentIndex, oldContent, mCurrentView);
            removeView(mCurrentView);
        }
        mCurrentIndex = index;
        PullToNextModel model = mAdapter.getItem(index);
        mCurrentView = new PullToNextView(getContext());
        mCurrentView.setOnPullListener(this);
        View content = LayoutInflater.from(getContext()).inflate(model.getLayoutViewId(), mCurrentView, false);
        mCurrentView.addView(content);
        addView(mCurrentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        model.view = content;
        model.onBindView(index, content, mCurrentView);
        model.setUserVisibleHint(true);
        model.onResumeView(index, content, mCurrentView);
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
