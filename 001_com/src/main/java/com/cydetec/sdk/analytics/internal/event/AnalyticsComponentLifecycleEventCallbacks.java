package com.cydetec.sdk.analytics.internal.event;

import android.app.Activity;

import com.cydetec.nuwa.Hack;

/**
 * Interface for callbacks from component lifecycle.
 */
public interface AnalyticsComponentLifecycleEventCallbacks {
    /**
     * Implicitly static final; evaluating it runs begin$() once, when the interface is
     * initialized.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        // The condition unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * Activity enter/leave event.
     * @param activity A activity
     * @param state One of {@link ActivityState} values
     */
    void onActivityEnterLeaveEvent(Activity activity, int state);

    /**
     * App start/stop event.
     * @param state The app state
     */
    void onAppStartStopEvent(int state);

    /**
     * Page enter/leave event.
     * @param activity A activity
     * @param state One of {@link ActivityState} values
     */
    void onPageEnterLeaveEvent(Activity activity, int state);
}
