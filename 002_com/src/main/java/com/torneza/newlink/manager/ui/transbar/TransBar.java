/*
 * Extends the shared horizontal progress bar to draw a rounded fill with a value and a unit label
 * inside its left end. Callers set the text, color, size and boldness through the setters, and the
 * next onDraw reads those fields. When the progress alone would be too short to hold the label,
 * the fill is widened to fit it.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.utils.device.DensityUtil;

public class TransBar extends CommonHorizontalProgressBar {

    private String mText;
    private int mTextColor;
    private int mTextSize;
    private Paint mTextPaint;
    // 文字和边缘的间距
    private int FREE_SPACE = DensityUtil.dip2px(getContext(), 12);

    // 数值后面显示的单位
    private String UNIT = getResources().getString(R.string.str_transfer_unit);

    private boolean mIsBoldText;

    public TransBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setIsBoldText(boolean isBoldText) {
        mIsBoldText = isBoldText;
    }

    /**
     * Fills the bar from the left with the inherited paint, rect and corner radius, then draws the
     * text and the unit. The baseline is (height - (bottom + top)) / 2: with top -30, bottom 8 and
     * height 60, the baseline lands at 41.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawSecondaryProgress(canvas);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mTextColor);
        // The size must be set here, before the measureText call below, because the previous draw
        // left the paint at 13dp.
        mTextPaint.setTextSize(mTextSize);
        if (mProgress > 0 && mProgressColor != 0) {
            mPaint.setColor(mProgressColor);
            //处理progress面积比文字面积就的情况，防止文字显示到外边
            if(calculateWidth(mProgress) > (mTextPaint.measureText(mText + UNIT) + FREE_SPACE * 2)) {
                mRectF.set(0, 0, calculateWidth(mProgress), getHeight());
                canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
            } else {
                mRectF.set(0, 0, mTextPaint.measureText(mText + UNIT) + FREE_SPACE * 2, getHeight());
                canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
            }
        }

        if (mIsBoldText) {
            mTextPaint.setFakeBoldText(true);
        } else {
            mTextPaint.setFakeBoldText(false);
        }
        // 计算dy，居中显示
        int dy = (int) (mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top);
        // 绘制文字,在中间
        canvas.drawText(mText, mTextPaint.measureText(mText) / 2 + FREE_SPACE, (getHeight() - dy) / 2, mTextPaint);
        // The unit is drawn at a fixed 13dp size, and its x position is measured with that same
        // size.
        mTextPaint.setTextSize(DensityUtil.dip2px(getContext(), 13));
        // 计算dy1，居中显示
        int dy1 = (int) (mTextPaint.getFontMetrics().bottom + mTextPaint.getFontMetrics().top);
        // 绘制单位
        canvas.drawText(UNIT, FREE_SPACE + mTextPaint.measureText(mText) + mTextPaint.measureText(UNIT), (getHeight() - dy1) / 2, mTextPaint);
    }
}
