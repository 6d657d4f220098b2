/*
 * ImageView that flips with two animators: rotation() plays one and restore() plays the other.
 * When both animator attributes are given, they are inflated from resources and aimed at this
 * view. Otherwise defaults turn the rotation property from 0 to 180 degrees and back in 200 ms.
 */
package com.torneza.im.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * 可翻转的View
 */
public class RotationImageView extends ImageView {

    /**
     * Played by rotation(); restoreAnim is played by restore().
     */
    Animator rotationAnim;
    Animator restoreAnim;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RotationImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RotationImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet == null) {
            rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0F, 180F);
            restoreAnim = ObjectAnimator.ofFloat(this, "rotation", 180F, 0F);
            rotationAnim.setDuration(200);
            restoreAnim.setDuration(200);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RotationImageView);
            int rotationId = typedArray.getResourceId(R.styleable.RotationImageView_rotationAnimator, 0);
            int restoreId = typedArray.getResourceId(R.styleable.RotationImageView_restoreAnimator, 0);
            typedArray.recycle();
            // Both ids must be set; if either is missing both animators fall back to the defaults,
            // so a lone custom animator is ignored.
            if (rotationId == 0 || restoreId == 0) {
                rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0F, 180F);
                restoreAnim = ObjectAnimator.ofFloat(this, "rotation", 180F, 0F);
                rotationAnim.setDuration(200);
                restoreAnim.setDuration(200);
            } else {
                rotationAnim = AnimatorInflater.loadAnimator(context, rotationId);
                restoreAnim = AnimatorInflater.loadAnimator(context, restoreId);
                // Inflated animators have no target, so each is bound to this view before use.
                rotationAnim.setTarget(this);
                restoreAnim.setTarget(this);
            }
        }

    }

    /**
     * Each call starts the animator from its start value, so the default one always turns from 0
     * to 180 degrees whatever the current angle.
     */
    public void rotation() {
        rotationAnim.start();
    }

    public void restore() {
        restoreAnim.start();
    }
}
