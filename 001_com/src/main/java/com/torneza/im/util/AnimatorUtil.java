package com.torneza.im.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Attention animations.
 */
public class AnimatorUtil {

    /**
     * A repeating shake of the view (a bell): it swings and grows to scale, then comes to rest.
     * The caller starts and cancels the returned animator.
     */
    public static ObjectAnimator smartShaker(View view, float scale) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, scale), Keyframe.ofFloat(.9f, scale),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, scale), Keyframe.ofFloat(.9f, scale),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -20f), Keyframe.ofFloat(.3f, 20f),
                Keyframe.ofFloat(.5f, -20f), Keyframe.ofFloat(.7f, 20f), Keyframe.ofFloat(.9f, -20f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }
}
