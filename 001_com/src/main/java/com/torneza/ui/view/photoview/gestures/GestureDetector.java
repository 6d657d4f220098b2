/*
 * Interface that takes motion events, tells whether a scale gesture is underway, and passes
 * recognized gestures to a listener.
 */
package com.torneza.ui.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean isScaling();

    public boolean onTouchEvent(MotionEvent ev);

    public void setOnGestureListener(OnGestureListener listener);

}
