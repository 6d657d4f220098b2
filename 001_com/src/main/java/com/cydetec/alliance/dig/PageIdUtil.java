package com.cydetec.alliance.dig;

import android.app.Activity;

import com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo;

public class PageIdUtil {

    /** The page's analytics id where it gives one, else the name of its class. */
    public static String getPageId(Activity activity) {
        if (activity instanceof AnalyticsPageInfo) {
            return ((AnalyticsPageInfo) activity).getAnalyticsPageId();
        }
        return activity.getClass().getName();
    }
}
