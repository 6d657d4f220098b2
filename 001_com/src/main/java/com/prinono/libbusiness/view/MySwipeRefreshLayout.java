package com.prinono.libbusiness.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh around a list; the list's own scroll decides when a pull starts.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private View mScrollView;
    private OnPullUpDownListener mOnPullUpDownListener;
    private final int mTouchSlop;
    private float mDownY;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Hears the finger move the content down (pull down) or up (pull up). */
    public interface OnPullUpDownListener {
        void onPullDown();

        void onPullUp();
    }

    public void setOnPullUpDownListener(OnPullUpDownListener listener) {
        mOnPullUpDownListener = listener;
    }

    /** The scrolling child when it is not the direct one; a pull starts only at its top. */
    public void setScrollView(View scrollView) {
        mScrollView = scrollView;
    }

    /** The spinner's colour scheme: 0 is the default one. */
    public void setRefreshStyle(int style) {
        if (style == 0) {
            setColorSchemeColors(0xff3072f6, 0xff00ae66, 0xfffa5741);
        }
    }

    /** Stops the spinner. */
    public void cancleRefreshState() {
        setRefreshing(false);
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollView != null) {
            return mScrollView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnPullUpDownListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0) {
                            mOnPullUpDownListener.onPullDown();
                        } else {
                            mOnPullUpDownListener.onPullUp();
                        }
                        mDownY = ev.getY();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
