package com.cydetec.pluginupdatelib;

import android.content.Context;

import com.cydetec.pluginupdatelib.utils.LogUtil;

/**
 * Starts the plug-in update library: the host's dependency and its context, which the library's
 * stores (installed plug-ins, versions) read.
 */
public class LJPluginUpdateManager {
    public static Context sApplicationContext;
    private static IPluginUpdateDependency sDependency;

    private LJPluginUpdateManager() {
    }

    public static void init(IPluginUpdateDependency dependency) {
        sDependency = dependency;
        sApplicationContext = dependency.getApplication().getApplicationContext();
        LogUtil.setLoggable(dependency.isDebug());
    }

    public static IPluginUpdateDependency getDependency() {
        return sDependency;
    }
}
