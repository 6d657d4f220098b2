package com.cydetec.common.dig;

import android.app.Activity;

/**
 * What the dig statistics record of the app's screens.
 */
public class DigUtils {

    private DigUtils() {
    }

    /** The screen's title; "" for none (or no screen). */
    public static String getActivityTitle(Activity activity) {
        CharSequence title = activity == null ? null : activity.getTitle();
        return title == null ? "" : title.toString();
    }
}
