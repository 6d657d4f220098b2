/*
 * Declares a detector that consumes MotionEvents, reports whether a scale gesture is active, and
 * forwards drag, fling and scale callbacks to one listener.
 */
package com.torneza.im.view.photoview.gestures;

import android.view.MotionEvent;

import com.cydetec.nuwa.Hack;

public interface GestureDetector {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
