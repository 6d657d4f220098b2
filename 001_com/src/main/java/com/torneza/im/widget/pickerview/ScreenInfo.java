/*
 * Fills one DisplayMetrics from the activity's default display when it is constructed; the getters
 * return those pixel sizes and that density as they were then, without refreshing them.
 */
package com.torneza.im.widget.pickerview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The activity's screen size and density.
 */
public class ScreenInfo {

    private final DisplayMetrics mMetrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    public int getWidth() {
        return mMetrics.widthPixels;
    }

    public int getHeight() {
        return mMetrics.heightPixels;
    }

    public float getDensity() {
        return mMetrics.density;
    }
}
