package com.torneza.im.view.pull2next;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one page of a PullToNextLayout. Pulled up past its scroll view's end it asks for the
 * next page; pulled down at its top, for the previous one.
 */
public class PullToNextView extends FrameLayout {

    interface OnPullListener {
        void onPullNext();

        void onPullPrevious();
    }

    private final int mTouchSlop;
    private final int mThreshold;
    private View mScrollView;
    private OnPullListener mOnPullListener;
    private float mDownY;
    private boolean mPulling;

    public PullToNextView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    void setOnPullListener(OnPullListener listener) {
        mOnPullListener = listener;
    }

    /**
     * The view whose scrolling comes first: the page turns only once it can scroll no further.
     * Without one, the page's own view counts.
     */
    public void setScrollView(View scrollView) {
        mScrollView = scrollView;
    }

    private View scrollView() {
        return mScrollView != null ? mScrollView : (getChildCount() > 0 ? getChildAt(0) : this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop
                        && ((dy < 0 && !scrollView().canScrollVertically(1)) || (dy > 0 && !scrollView().canScrollVertically(-1)))) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mPulling) {
            onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && mPulling) {
            mPulling = false;
            float dy = ev.getY() - mDownY;
            if (mOnPullListener != null && dy < -mThreshold) {
                mOnPullListener.onPullNext();
            } else if (mOnPullListener != null && dy > mThreshold) {
                mOnPullListener.onPullPrevious();
            }
        }
        return true;
    }
}
