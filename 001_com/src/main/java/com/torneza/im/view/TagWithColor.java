/*
 * Outlined tag that shows the given text in the gray_label colour over a fully transparent
 * background, with a thin border of the same colour drawn along each edge in onDraw. The border
 * width is 0.8dp, converted to pixels once in the constructor.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.device.DensityUtil;

public class TagWithColor extends TagBase {
    private Paint paint;
    private int color = UIUtils.getColor(R.color.gray_label);
    private int width;

    public TagWithColor(Context context, String tag) {
        super(context);
        width = DensityUtil.dip2px(context, 0.8F);
        setText(tag);
        setTextColor(color);
    }

    /**
     * The lines are drawn after super.onDraw, so they sit over the content. Each line is inset by
     * half the stroke width so the stroke stays inside the view: a 2px stroke puts the top line at
     * y=1, covering rows 0 to 2.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = getPaint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        canvas.drawLine(0, paint.getStrokeWidth() / 2, getWidth(),
                paint.getStrokeWidth() / 2, paint);
        canvas.drawLine(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2,
                paint.getStrokeWidth() / 2, getHeight()
                        - paint.getStrokeWidth() / 2, paint);
        canvas.drawLine(getWidth() - paint.getStrokeWidth() / 2,
                paint.getStrokeWidth() / 2, getWidth()
                        - paint.getStrokeWidth() / 2,
                getHeight() - paint.getStrokeWidth(), paint);
        canvas.drawLine(0, getHeight() - paint.getStrokeWidth() / 2,
                getWidth(), getHeight() - paint.getStrokeWidth() / 2, paint);
    }

    @Override
    public void setText() {

    }

    @Override
    public void setBackGround() {
        // fully transparent white
        setBackgroundColor(0x00FFFFFF);
    }

    @Override
    public void setTextColor() {
    }

}
