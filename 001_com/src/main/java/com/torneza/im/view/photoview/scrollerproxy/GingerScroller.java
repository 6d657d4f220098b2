/*
 * Forwards fling, position and finish calls to one OverScroller. After fling, a caller polls
 * computeScrollOffset each frame, which advances the position and returns false once the fling is
 * done, then reads getCurrX and getCurrY; forceFinished stops it early.
 */
package com.torneza.im.view.photoview.scrollerproxy;

import android.content.Context;
import android.widget.OverScroller;

/**
 * A fling's position over time, on OverScroller.
 */
public class GingerScroller {

    protected final OverScroller mScroller;

    public GingerScroller(Context context) {
        mScroller = new OverScroller(context);
    }

    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    /**
     * overX and overY let the fling pass the bounds by that many pixels before springing back.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    public boolean isFinished() {
        return mScroller.isFinished();
    }

    public int getCurrX() {
        return mScroller.getCurrX();
    }

    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
