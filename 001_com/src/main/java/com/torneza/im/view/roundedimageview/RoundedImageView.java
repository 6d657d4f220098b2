/*
 * Draws the image clipped to a rounded rectangle the size of the view, then strokes a border
 * inside that shape. Radius, border width and colour are set in code, and each setter redraws the
 * view.
 */
package com.torneza.im.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners and an optional border (avatars in lists).
 */
public class RoundedImageView extends ImageView {

    private float mCornerRadius;
    private float mBorderWidth;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Path and rectangle are reused on each draw rather than allocated in onDraw.
     */
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes the border an outline rather than a filled shape.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    /**
     * The border's width from a dimension resource.
     */
    public void setBorderWidth(int dimenRes) {
        // getDimension returns pixels, e.g. 2dp at density 2 gives 4.
        setBorderWidth(getResources().getDimension(dimenRes));
    }

    /**
     * The border's width in pixels.
     */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border is drawn outside it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting by half keeps it inside the view: a
            // width of 4 insets by 2 and covers 0 to 4 px from the edge.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
