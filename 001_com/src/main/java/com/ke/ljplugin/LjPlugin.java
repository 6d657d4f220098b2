package com.ke.ljplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cydetec.router2.RouteTableHub;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in framework's entry for plug-in code. Here the plug-in is built into the host's APK
 * and runs in its process, so the plug-in's context is the application context the router was
 * started with, and a plug-in's activity is the host's activity of that class.
 */
public class LjPlugin {

    public static Context getPluginContext() {
        return RouteTableHub.mAppContext;
    }

    /**
     * Starts the activity of the given class name (pluginName names the plug-in that holds it).
     */
    public static boolean startActivity(Context context, Intent intent, String pluginName, String activity) {
        intent.setComponent(new ComponentName(context.getPackageName(), activity));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The plug-ins running in their own loaders: none here, as the plug-in's classes are the
     * host's own.
     */
    public static List<String> getRunningPlugins() {
        return new ArrayList<>();
    }
}
