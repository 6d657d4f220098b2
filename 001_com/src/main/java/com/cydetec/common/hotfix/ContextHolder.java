/*
 * Keeps one Context in a static field, set through the package-private init and read back by
 * appContext. The private constructor throws, so even reflective instantiation fails.
 */
package com.cydetec.common.hotfix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 用途：Init Application Context to get by other class
 */
public class ContextHolder {
    /**
     * MainApplication持有当前Context
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private ContextHolder() {
        throw new AssertionError("No instance");
    }

    static void init(@NonNull Context context) {
        sContext = context;
    }

    @NonNull
    static Context appContext() {
        return sContext;
    }
}
