/*
 * Builds its single scroll child itself: a vertical LinearLayout whose first row is a frame with
 * the zoom view behind the header, followed by the content view. Pulling down while scrolled to
 * the very top grows that frame by half the finger's travel. On release or cancel its height goes
 * back to wrap-content. mLastY, mHeaderHeight and mZooming carry the pull across move events. The
 * IPullToZoom methods report fixed settings.
 */
package com.torneza.im.view.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose top is a header laid over a zoom view (a picture); pulling down at the top
 * stretches the zoom view, and it springs back on release. The page below the header is the
 * scroll content view.
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {

    /**
     * The ScrollView's one direct child; every view set later goes inside it.
     */
    private final LinearLayout mRoot;
    private final FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    private int mHeaderHeight;
    /**
     * Y of the current touch's first move, -1 between touches; the pull is measured from it.
     */
    private float mLastY = -1;
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRoot.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index 0 places the zoom view behind the header; MATCH_PARENT makes it follow the frame's
        // height as it stretches.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRoot.removeView(mContentView);
        }
        mContentView = contentView;
        // Added after the header frame, so it sits below it.
        mRoot.addView(contentView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getY();
                }
                float pulled = ev.getY() - mLastY;
                // Worked example: a frame of 300 px and a finger 120 px below the first move gives
                // 300 + 60 = 360; any other move goes to the ScrollView as usual.
                if (getScrollY() == 0 && pulled > 0 && mZoomView != null) {
                    if (!mZooming) {
                        // Captured once per pull so the base height does not grow with each move.
                        mHeaderHeight = mHeaderContainer.getHeight();
                        mZooming = true;
                    }
                    setHeaderHeight(mHeaderHeight + (int) (pulled / 2));
                    // Consuming the move keeps the ScrollView from scrolling during the stretch;
                    // if the finger moves back above the start, the stretch stays as it was until
                    // release.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mZooming) {
                    mZooming = false;
                    // Returns at once, without animation, so the frame again takes its children's
                    // height.
                    setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The release is consumed, so the ScrollView does not see the end of this
                    // gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }

    /**
     * The header is never hidden, there is no parallax and zoom is always on; styled attributes
     * are ignored.
     */
    @Override
    public boolean isHideHeader() {
        return false;
    }

    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public void handleStyledAttributes(TypedArray paramTypedArray) {
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }
}
