/*
 * Measures a TextView whose width shrinks to fit its text, capped at a number of text-size units
 * read from the android maxEms attribute (20 when absent or when built from code), and never wider
 * than the width the normal measure produced.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.newlink.libcore.util.LogUtil;

/**
 * 自适应的TextView，能够根据指定的长度而变化的TextView
 */
public class AdaptiveTextView extends TextView {
    private static final String TAG = "AdaptiveTextView";
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String ATTR_MAX_EMS = "maxEms";
    private static final int DEFAULT_MAX_EMS = 20;
    private static final boolean DEBUG = true;

    private int mMaxEms = DEFAULT_MAX_EMS;

    public AdaptiveTextView(Context context) {
        super(context);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxEms = attrs.getAttributeIntValue(NAMESPACE, ATTR_MAX_EMS, DEFAULT_MAX_EMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width1 = getMeasuredWidth();
        int height = getMeasuredHeight();
        Paint p = getPaint();
        // Text width is counted in units of the text size. With size 30 px and text measuring 700
        // px, textNums is 23. Since 23 >= 20, the width becomes 600, and if the normal measure
        // gave 500 it is then clamped to 500.
        int unitSize = (int) getTextSize();
        int realWidth = (int) p.measureText(getText().toString());
        int textNums = realWidth/unitSize;
        if(textNums >= mMaxEms){
            realWidth = mMaxEms * unitSize;
        }
        if(realWidth >= width1){
            realWidth = width1;
        }
        if(DEBUG)
           LogUtil.d(TAG, "onMeasure width1 = "+width1+", unitSize = "+unitSize +", textTotalWidth = "+realWidth+",textNums = "+textNums);
        // Height keeps the normally measured height, resolved against the height spec.
        setMeasuredDimension(realWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
