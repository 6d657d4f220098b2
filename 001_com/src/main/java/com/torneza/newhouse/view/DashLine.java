/*
 * Draws one dashed line through the view's center: horizontal when dashOrientation is 0 and
 * vertical for any other value. Gap, dash length, color and orientation are read from XML
 * attributes in the only constructor, so the view is built from a layout. onSizeChanged sets the
 * stroke to the view's full thickness, and onDraw strokes the dash pattern along the center line.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class DashLine extends View {

    private Paint mPaint;
    private int mOrientation = 0;
    private float mDashGap;
    private float mDashWidth;
    private int mLineColor;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DashLine);
        // 默认间隔为0
        mDashGap = typedArray.getDimensionPixelSize(R.styleable.DashLine_dashGap, 0);
        // 提供默认水平
        mOrientation = typedArray.getInt(R.styleable.DashLine_dashOrientation, 0);
        // 默认虚线段长度为0
        mDashWidth = typedArray.getDimensionPixelSize(R.styleable.DashLine_dashWidth, 0);
        // 默认颜色为0
        mLineColor = typedArray.getColor(R.styleable.DashLine_dashColor, 0);
        // Recycled only after all four attributes are read, so initPaint can use the loaded color.
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(mLineColor);
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mOrientation == 0) {
            // The stroke spans the cross dimension, so the dashes fill the view's height for a
            // horizontal line or its width for a vertical one.
            mPaint.setStrokeWidth(getHeight());
        } else {
            mPaint.setStrokeWidth(getWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The intervals alternate on and off, e.g. dashWidth 6 px and dashGap 4 px give 6 px
        // dashes every 10 px; a phase of 1 starts the pattern one pixel in.
        PathEffect effects = new DashPathEffect(new float[]{mDashWidth, mDashGap}, 1);
        // 水平
        if (mOrientation == 0) {
            // Integer division puts the line on the middle row, e.g. a height of 5 gives y 2.
            path.moveTo(0, getHeight() / 2);
            path.lineTo(getWidth(), getHeight() / 2);
        }
        // 垂直
        else {
            path.moveTo(getWidth() / 2, 0);
            path.lineTo(getWidth() / 2, getHeight());
        }

        mPaint.setPathEffect(effects);
        canvas.drawPath(path, mPaint);
        path.reset();
    }

}
