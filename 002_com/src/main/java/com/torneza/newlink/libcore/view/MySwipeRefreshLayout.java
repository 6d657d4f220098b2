/*
 * Wraps the support pull-to-refresh layout, giving the spinner the theme's colour and adding an
 * optional listener told the direction of each finger move. dispatchTouchEvent sees every event
 * before the layout and its children do. It always passes the event on, so refreshing and
 * scrolling work the same with or without a listener.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;

/**
 * Pull to refresh in the plug-in's colour, telling also which way the finger moves the content.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public interface OnPullUpDownListener {
        void onPullUp();

        void onPullDown();
    }

    private OnPullUpDownListener mPullUpDownListener;
    /**
     * Y of the previous down or move event, the base for the next move's delta.
     */
    private float mLastY;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Style 0, the only one: the spinner in the theme's base colour. */
    public void setRefreshStyle(int style) {
        setColorSchemeColors(ThemeHelper.getColor(getContext(), R.attr.theme_color_app_base_color));
    }

    public void cancleRefreshState() {
        setRefreshing(false);
    }

    public void setOnPullUpDownListener(OnPullUpDownListener listener) {
        mPullUpDownListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPullUpDownListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLastY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Example: a down at 300 and a move to 280 give -20, the finger going up, so
                // onPullUp fires. A move with no vertical change calls neither method. Every move
                // event reports, so one drag calls the listener many times.
                float dy = ev.getY() - mLastY;
                if (dy < 0) {
                    mPullUpDownListener.onPullUp();
                } else if (dy > 0) {
                    mPullUpDownListener.onPullDown();
                }
                mLastY = ev.getY();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
