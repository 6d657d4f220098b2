/*
 * Process-wide singleton that forwards activity lifecycle callbacks to ActivityStateManager as
 * integer state codes, and ignores save-instance-state. register attaches it to the Application
 * once, guarded by mIsInited. unregister detaches it and clears the flag, so the instance can be
 * registered again. The holder class creates the instance on the first getInstance call.
 */
package com.cydetec.sdk.analytics.internal.appstate.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AnalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


    /**
     * True only between a successful register and the next unregister. Nothing else writes it.
     */
    private boolean mIsInited = false;

    public static AnalyticsActivityLifecycleCallbacks getInstance() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes the holder class on first access, which builds the instance lazily
         * and exactly once.
         */
        static AnalyticsActivityLifecycleCallbacks sInstance = new AnalyticsActivityLifecycleCallbacks();
    }

    private AnalyticsActivityLifecycleCallbacks() {
    }

    public void register(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        Application application = (Application) context.getApplicationContext();
        if (mIsInited) {
            return;
        }
        // Always true at this point. Removing first means the callbacks cannot end up registered
        // twice if this instance was added to the Application elsewhere.
        if (!mIsInited) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application.registerActivityLifecycleCallbacks(this);
        mIsInited = true;
    }

    public void unregister(Context context) {
        // Does nothing if register has not run. It should be given a context from the same
        // Application that register used.
        if (mIsInited) {
            Application application = (Application) context.getApplicationContext();
            application.unregisterActivityLifecycleCallbacks(this);
            mIsInited = false;
        }
    }

    // Lifecycle state codes: 2 created, 3 started, 4 resumed, 5 paused, 6 stopped, 7 destroyed
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 2);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 3);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 4);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 5);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 6);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStateManager.getInstance().onActivityLifecycleEvent(activity, 7);
    }
}
