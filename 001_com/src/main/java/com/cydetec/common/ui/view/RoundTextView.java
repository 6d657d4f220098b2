package com.cydetec.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label in a rounded frame: the frame is drawn in the stroke colour (or, with auto colour, in
 * the text's colour) at the stroke alpha, and filled with it when fill is set. Setters return
 * the view for chaining.
 */
public class RoundTextView extends TextView {
    private boolean isFill;
    private boolean isAutoColor;
    private int strokeColor;
    private float strokeAlpha = 1F;
    private float strokeWidth;
    private float cornerRadius;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = context.getResources().getDisplayMetrics().density;
    }

    public RoundTextView setFill(boolean isFill) {
        this.isFill = isFill;
        invalidate();
        return this;
    }

    /** The frame takes the text's colour, whatever it becomes. */
    public RoundTextView setAutoColor(boolean isAutoColor) {
        this.isAutoColor = isAutoColor;
        invalidate();
        return this;
    }

    public RoundTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
        return this;
    }

    public RoundTextView setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
        invalidate();
        return this;
    }

    public RoundTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public RoundTextView setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokePaint.setColor(isAutoColor ? getCurrentTextColor() : strokeColor);
        strokePaint.setAlpha((int) (255 * strokeAlpha));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        float half = strokeWidth / 2;
        rectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
        super.onDraw(canvas);
    }
}
