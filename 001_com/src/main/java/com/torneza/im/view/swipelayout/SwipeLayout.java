/*
 * Lets a ViewDragHelper slide the surface (the last child) sideways, within the bottom view's
 * width, while the layout passes it every touch event. The helper's callback clamps the drag and,
 * in PullOut mode, moves the bottom view along with it. On release it settles the surface open or
 * shut, and computeScroll drives that settle frame by frame. addDrag must be called before any
 * drag can start, and close snaps the surface back without animation.
 */
package com.torneza.im.view.swipelayout;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose top view (its last child, the surface) slides aside to show the view beneath it
 * (buttons), from the edge the drag was added for. LayDown keeps the view beneath in place;
 * PullOut moves it in with the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    private final ViewDragHelper mDragHelper;
    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private View mBottomView;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only once addDrag has set a bottom view;
                // the other callbacks read mBottomView without a null check and rely on this.
                return child == getSurfaceView() && mBottomView != null;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int width = mBottomView.getWidth();
                // For the Right edge the surface's left stays between minus the bottom view's
                // width and 0, and otherwise between 0 and that width; with a 200px bottom view
                // dragged from the right, a left of -250 becomes -200 and 30 becomes 0.
                return mDragEdge == DragEdge.Right ? Math.max(-width, Math.min(0, left)) : Math.max(0, Math.min(width, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mBottomView == null ? 0 : mBottomView.getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (mShowMode == ShowMode.PullOut && mBottomView != null) {
                    mBottomView.offsetLeftAndRight(dx);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Past half the bottom view's width the row opens, else it shuts: with a width of
                // 200, a left of -120 settles at -200 and -80 settles at 0; the release velocity
                // is not used.
                boolean open = Math.abs(releasedChild.getLeft()) > mBottomView.getWidth() / 2;
                int target = !open ? 0 : (mDragEdge == DragEdge.Right ? -mBottomView.getWidth() : mBottomView.getWidth());
                mDragHelper.settleCapturedViewAt(target, releasedChild.getTop());
                invalidate();
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    /**
     * Swiping from the edge reveals bottomView (the row's buttons).
     */
    public void addDrag(DragEdge edge, View bottomView) {
        mDragEdge = edge;
        mBottomView = bottomView;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null && surface.getLeft() != 0) {
            int dx = -surface.getLeft();
            surface.offsetLeftAndRight(dx);
            if (mShowMode == ShowMode.PullOut && mBottomView != null) {
                mBottomView.offsetLeftAndRight(dx);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBottomView != null) {
            int width = mBottomView.getMeasuredWidth();
            int surfaceLeft = getSurfaceView().getLeft();
            // LayDown pins the bottom view to the chosen edge; PullOut puts it just beside the
            // surface, e.g. for the Right edge with a surface left of -200 and a width of 200, x
            // is the layout's width minus 200.
            int x = mDragEdge == DragEdge.Right ? right - left - width : 0;
            if (mShowMode == ShowMode.PullOut) {
                x = mDragEdge == DragEdge.Right ? right - left + surfaceLeft : surfaceLeft - width;
            }
            mBottomView.layout(x, mBottomView.getTop(), x + width, mBottomView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always consuming lets the drag helper receive the rest of the gesture after the down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle started on release; posting another frame repeats
        // this until it returns false.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
