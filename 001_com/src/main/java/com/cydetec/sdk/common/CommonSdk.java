package com.cydetec.sdk.common;

import android.content.Context;

import com.cydetec.sdk.common.init.CommonSdkDependency;

/**
 * The common SDK's setup: the application context and the host's settings (the debug flag).
 */
public class CommonSdk {
    private static CommonSdkDependency sDependency;

    public static void init(Context context, CommonSdkDependency dependency) {
        ContextHolder.setAppContext(context.getApplicationContext());
        sDependency = dependency;
    }

    /** null until init. */
    public static CommonSdkDependency getDependency() {
        return sDependency;
    }
}
