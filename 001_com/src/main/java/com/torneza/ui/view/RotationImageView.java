/*
 * ImageView that turns itself with a rotation animator and turns back with a restore animator.
 * Both animators are built once in init, which every constructor calls. The XML attributes
 * rotationAnimator and restoreAnimator supply them when both are set; otherwise each is a 200 ms
 * rotation, from 0 to 180 degrees and from 180 back to 0. Callers drive the view with rotation()
 * and restore().
 */
package com.torneza.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torneza.im.R;

public class RotationImageView extends ImageView {

	Animator rotationAnim ;
	Animator restoreAnim ;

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

	private void init(Context context, AttributeSet attrs) {
		if (attrs == null) {
			rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0, 180);
			restoreAnim = ObjectAnimator.ofFloat(this, "rotation", 180, 0);

			rotationAnim.setDuration(200);
			restoreAnim.setDuration(200);
		} else {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotationImageView);
			int rotationResId = typedArray.getResourceId(R.styleable.RotationImageView_rotationAnimator, 0);
			int restoreResId = typedArray.getResourceId(R.styleable.RotationImageView_restoreAnimator, 0);
			typedArray.recycle();

			// If either id is missing (0), both animators fall back to the defaults, so a custom
			// animator is never paired with a default one.
			if (rotationResId == 0 || restoreResId == 0) {
				rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0, 180);
				restoreAnim = ObjectAnimator.ofFloat(this, "rotation", 180, 0);

				rotationAnim.setDuration(200);
				restoreAnim.setDuration(200);
			} else {
				rotationAnim = AnimatorInflater.loadAnimator(context, rotationResId);
				restoreAnim = AnimatorInflater.loadAnimator(context, restoreResId);

				// Animators inflated from resources have no target, so each one is bound to this
				// view here.
				rotationAnim.setTarget(this);
				restoreAnim.setTarget(this);
			}
		}
	}

	/**
	 * With the default animator, the view starts at 0 degrees and turns to 180 whatever its
	 * current angle is.
	 */
	public void rotation() {
		rotationAnim.start();
	}

	public void restore() {
		restoreAnim.start();
	}
	
}
