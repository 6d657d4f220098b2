/*
 * Wraps a context with the platform Theme while supplying an activity's WindowManager as the
 * window service. The constructor captures the activity, and getSystemService returns its
 * WindowManager for WINDOW_SERVICE requests, passing every other service to the wrapped context.
 */
package com.torneza.newlink.libcore.base;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class PluginWindowContext extends ContextThemeWrapper {
    private WindowManager mActivityManager;
    private Activity mActivity;

    public PluginWindowContext(Activity activity, Context context) {
        // A null context falls back to the activity's base context, so the activity must then be
        // non-null.
        super(context == null ? activity.getBaseContext() : context, android.R.style.Theme);
        if (activity != null) {
            this.mActivity = activity;
            this.mActivityManager = activity.getWindowManager();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // The activity's WindowManager is returned only when an activity was given; otherwise the
        // wrapped context answers.
        if (Context.WINDOW_SERVICE.equals(name) && this.mActivityManager != null) {
            return this.mActivityManager;
        }
        return super.getSystemService(name);
    }

    public Activity getActivity() {
        return this.mActivity;
    }
}
