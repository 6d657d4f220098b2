/*
 * Static holder for the Context that log helpers use, for example to reach system services. It
 * cannot be instantiated, and init must be called before appContext is read.
 */
package com.cydetec.crashhandle.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;

/**
 * 记录application context, 可通过{@link #appContext}获取{@link Context}
 */
public class ContextHolder {

    /**
     * The lint suppression applies because a Context is held statically; pass the application
     * context to avoid keeping an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The AssertionError also stops instantiation through reflection.
     */
    private ContextHolder() {
        throw new AssertionError("No instance");
    }

    public static void init(@NonNull Context context) {
        ContextHolder.sContext = context;
    }

    @NonNull
    public static Context appContext() {
        return sContext;
    }
}
