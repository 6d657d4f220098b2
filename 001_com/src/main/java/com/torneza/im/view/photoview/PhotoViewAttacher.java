/*
 * Takes over an ImageView's touches and layout changes and draws its image through a matrix built
 * from two parts. A base matrix fits the image, centred, into the padded view, and a supplementary
 * matrix holds the user's zoom and pan. apply multiplies them into the draw matrix whenever either
 * changes. Touches feed a pinch detector and a gesture detector for taps, double taps and drags;
 * panning and blocking the parent's intercept apply only while zoomed above 1.01. Taps are mapped
 * through the draw matrix to decide whether they hit the photo.
 */
package com.torneza.im.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch and double-tap zoom and dragging for an ImageView (through its image matrix), and taps
 * reported on the photo (as fractions of it) or beside it (in view pixels).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Upper bound of the supplementary scale; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the base fit; reset to identity means fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Product of base and supplementary matrices; the matrix actually handed to the view.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private Runnable mScaleAction;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // With any other scale type the ImageView would ignore setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // This replaces any touch listener the view already had.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above the 1.01 tolerance a double tap returns to the fitted size; otherwise it
                // doubles the scale around the tap point, e.g. from 1 to 2. The reset path does
                // not run the scale action.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                    apply();
                } else {
                    scaleBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1.01f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger.
                    mSuppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Runs each time the user zooms.
     */
    public void setScaleAction(Runnable action) {
        mScaleAction = action;
    }

    /**
     * Reads only the supplementary matrix, so 1 means fitted whatever the image's size; panning
     * does not change this value and scaleBy scales both axes equally.
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the image to the view again (after a new image or size) at scale 1.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // With no drawable, no size yet (before layout) or no intrinsic size (a colour drawable
        // reports -1), the base stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        // Worked example of the clamp: at scale 2.5 a pinch of 1.5 targets 3.75, so the factor
        // becomes 3 / 2.5 = 1.2 and the scale lands exactly on 3; at scale 1 a shrinking pinch
        // becomes a factor of 1.
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        }
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
        // Runs after the new matrix is applied, on every pinch step and on double-tap zoom-in.
        if (mScaleAction != null) {
            mScaleAction.run();
        }
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private void onTap(float x, float y) {
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null && mPhotoTapListener != null) {
            // The photo's bounds are mapped to view coordinates; for example, a mapped left of 100
            // and width 400 with a tap at x 300 reports 0.5.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            if (rect.contains(x, y)) {
                mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        // Taps outside the photo, or with no photo listener, arrive here in view pixels.
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, x, y);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, and returning true keeps this view receiving the rest of
        // the gesture.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, the parent may not steal the drag for its own scrolling during this
        // gesture.
        if (getScale() > 1.01f && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Only size changes refit the image, since update also drops the user's zoom; a plain move
        // keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
