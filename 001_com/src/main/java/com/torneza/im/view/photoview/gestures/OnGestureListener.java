/*
 * Receives gesture results from a detector: drag deltas, fling start points with velocities, and
 * scale factors with the focus point.
 */
package com.torneza.im.view.photoview.gestures;

import com.cydetec.nuwa.Hack;

public interface OnGestureListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
