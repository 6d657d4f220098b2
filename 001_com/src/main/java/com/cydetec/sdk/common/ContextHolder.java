/*
 * Keeps one process-wide application Context in a static field; appContext returns null until
 * setAppContext has been called.
 */
package com.cydetec.sdk.common;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * <p>
 * 持有ApplicationContext
 */
public class ContextHolder {
    private static Context sAppContext;

    public static void setAppContext(@NonNull Context appContext) {
        sAppContext = appContext;
    }

    @NonNull
    public static Context appContext() {
        return sAppContext;
    }
}
