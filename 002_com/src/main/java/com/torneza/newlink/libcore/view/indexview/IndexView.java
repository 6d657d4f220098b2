/*
 * Draws the 26 letters in equal-height cells and maps the y of a touch to a cell. A touch selects
 * that cell, and it tells the listener only when the selection changes. setSelectIndex and
 * setIndex move the highlight from code without telling the listener.
 */
package com.torneza.newlink.libcore.view.indexview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index on the right of a list: the letters A to Z in a column; touching one selects
 * it and tells the listener (its position and its letter).
 */
public class IndexView extends View {

    private static final char[] INDEXES = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; real selections run from 0 to 25.
     */
    private int mSelectIndex = -1;
    private OnIndexChangeListener mListener;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        mListener = listener;
    }

    public void setSelectIndex(int selectIndex) {
        if (selectIndex != mSelectIndex) {
            mSelectIndex = selectIndex;
            invalidate();
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /** Selects the letter, where it is one of the index's. */
    public void setIndex(char index) {
        for (int i = 0; i < INDEXES.length; i++) {
            if (INDEXES[i] == Character.toUpperCase(index)) {
                setSelectIndex(i);
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 520 gives cells of 20, so C (index 2) has its baseline at 40 + 16 =
        // 56, near the bottom of its cell.
        float cell = (float) getHeight() / INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            mPaint.setColor(i == mSelectIndex ? Color.parseColor("#3072F6") : Color.parseColor("#4A4E59"));
            canvas.drawText(String.valueOf(INDEXES[i]), getWidth() / 2f, cell * i + cell * 0.8f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y 130 in a height of 520 gives 6.5, truncated to 6, which is G. Touches
            // above or below the view clamp to A or Z.
            int index = (int) (event.getY() / getHeight() * INDEXES.length);
            index = Math.max(0, Math.min(INDEXES.length - 1, index));
            if (index != mSelectIndex) {
                setSelectIndex(index);
                if (mListener != null) {
                    mListener.OnIndexChange(index, INDEXES[index]);
                }
            }
        }
        // Returning true keeps the moves coming, so sliding selects letter after letter. Lifting
        // the finger leaves the last letter selected.
        return true;
    }

    public interface OnIndexChangeListener {
        void OnIndexChange(int selectIndex, char index);
    }
}
