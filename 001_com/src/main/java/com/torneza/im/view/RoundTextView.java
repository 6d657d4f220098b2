/*
 * TextView that draws a rounded-rectangle border, optionally filled, behind its text. Stroke
 * colour, alpha, width, corner radius and fill come from XML attributes and are pushed into one
 * shared Paint. The chainable setters update that Paint only when a value changes, and
 * invokeConfig redraws. onDraw checks whether a border should show, insets the rectangle by half
 * the stroke width and draws the shape before the text.
 */
package com.torneza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * 圆角边框TextView
 */
public class RoundTextView extends TextView {
    /**
     * A stroke colour attribute equal to this value means use the text's current colour.
     */
    private static final int AUTO_COLOR = -2;

    /**
     * When true the Paint uses FILL_AND_STROKE, filling the rectangle as well as outlining it.
     */
    private boolean isFill;

    private int strokeColor;
    /**
     * Fraction from 0 to 1, turned into a Paint alpha of 0 to 255.
     */
    private float strokeAlpha = 1F;
    private float strokeWidth;
    private float cornerRadius;

    private Paint strokePaint;
    private final RectF rectF = new RectF();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With no attributes the stroke colour stays 0, so checkNeedDraw skips the border until
     * setStrokeColor sets one.
     */
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The typeface is fixed to sans-serif before attributes are read.
        setTypeface(Typeface.SANS_SERIF);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);

            strokeColor = typedArray.getColor(R.styleable.RoundTextView_roundTextStrokeColor, 0);
            if (strokeColor == AUTO_COLOR) {
                strokeColor = this.getCurrentTextColor();
            }
            strokeAlpha = typedArray.getFloat(R.styleable.RoundTextView_roundTextStrokeAlpha, 1);
            isFill = typedArray.getBoolean(R.styleable.RoundTextView_roundTextFill, false);

            // Width and radius are read as whole pixel sizes.
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_roundTextStrokeWidth, 0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_roundTextCornerRadius, 0);

            typedArray.recycle();
        }

        initPaint();
    }

    /**
     * Creates the Paint once with anti-aliasing, then copies every stored field into it.
     */
    private void initPaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
        }

        resetStrokeWidth();
        resetStrokeAlpha();
        resetStrokeColor();
        resetFill();
    }

    /**
     * Setters only update the Paint; call invokeConfig to redraw with the new values.
     */
    public RoundTextView setFill(boolean isFill) {
        if (this.isFill != isFill) {
            this.isFill = isFill;

            resetFill();
        }
        return this;
    }

    public RoundTextView setStrokeColor(int strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;

            resetStrokeColor();
        }
        return this;
    }

    public RoundTextView setStrokeAlpha(float strokeAlpha) {
        if (this.strokeAlpha != strokeAlpha) {
            this.strokeAlpha = strokeAlpha;

            resetStrokeAlpha();
        }
        return this;
    }

    public RoundTextView setStrokeWidth(float strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;

            resetStrokeWidth();
        }
        return this;
    }

    /**
     * The radius is read straight from the field at draw time, so no Paint update is needed.
     */
    public RoundTextView setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public void invokeConfig() {
        invalidate();
    }

    private void resetStrokeWidth() {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    private void resetStrokeColor() {
        strokePaint.setColor(strokeColor);
        // setColor also replaces the Paint's alpha with the colour's own, so the stored alpha is
        // applied again afterwards.
        resetStrokeAlpha();
    }

    private void resetStrokeAlpha() {
        // Truncates, e.g. 0.5 gives 127.
        strokePaint.setAlpha((int) (255 * strokeAlpha));
    }

    private void resetFill() {
        strokePaint.setStyle(isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
    }

    private void initRectF() {
        // A stroke is centered on its path, so a half-width inset keeps it inside the view: width
        // 4 on a 100 by 40 view gives the rectangle 2, 2, 98, 38.
        float halfOfStrokeWidth = strokeWidth / 2;
        rectF.set(halfOfStrokeWidth, halfOfStrokeWidth, getWidth() - halfOfStrokeWidth, getHeight() - halfOfStrokeWidth);
    }

    /**
     * Returns false for colour 0 and for outline mode with width 0; in fill mode a width of 0 is
     * set to 1 in the field, which moves the rectangle inset to 0.5 px.
     */
    private boolean checkNeedDraw() {
        boolean noNeedToDraw = false;
        if (strokeColor == 0) {
            noNeedToDraw = true;
        } else if (isFill) {
            if (strokeWidth == 0) {
                strokeWidth = 1;
            }
        } else {
            noNeedToDraw = strokeWidth == 0;
        }

        return !noNeedToDraw;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (checkNeedDraw()) {
            initRectF();

            // Drawn before super.onDraw, so the text sits on top of the shape.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
        }

        super.onDraw(canvas);
    }
}
