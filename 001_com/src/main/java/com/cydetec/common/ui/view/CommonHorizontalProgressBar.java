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
    protected Paint mPaint;
    protected final RectF mRectF = new RectF();
    protected float mCornerRadius;
    private int mMaxValue = 100;
    protected float mProgress;
    protected int mProgressColor = 0xff00ae66;
    private int mTrackColor = 0xffe5e5e5;

    public CommonHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CommonHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    protected void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** The bar's length for a progress, in pixels. */
    protected float calculateWidth(float progress) {
        return getWidth() * progress / (float) mMaxValue;
    }

    /** The track under the progress: the whole bar in the light colour. */
    protected void drawSecondaryProgress(Canvas canvas) {
        mCornerRadius = getHeight() / 2f;
        mRectF.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mTrackColor);
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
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
        drawSecondaryProgress(canvas);
        mRectF.right = calculateWidth(mProgress);
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
    }
}
