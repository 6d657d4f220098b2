package com.torneza.newlink.libcore.activityX;

import android.app.Activity;

import java.util.Collection;

/**
 * Checks the permission requests make before and after they ask.
 */
public final class Utils {

    private Utils() {
    }

    /** An activity that is there and neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
