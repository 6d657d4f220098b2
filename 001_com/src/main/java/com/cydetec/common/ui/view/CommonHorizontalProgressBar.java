package com.cydetec.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar with rounded ends: the part done (progress of the maximum, 100 unless set)
 * in the progress colour over a light track.
 */
public class CommonHorizontalProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxValue = 100;
    private float mProgress;
    private int mProgressColor = 0xff00ae66;
    private int mTrackColor = 0xffe5e5e5;

    public CommonHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = Math.max(1, maxValue);
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    /** A fraction of a step shows as part of the bar. */
    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public int getProgress() {
        return (int) mProgress;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mTrackColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mRect.right = getWidth() * mProgress / (float) mMaxValue;
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
