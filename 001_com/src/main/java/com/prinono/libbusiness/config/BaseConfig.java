/*
 * Static facade that forwards each configuration query to one LibConfigCallback registered by the
 * host app. setLibConfigCallback must be called before any getter, because the getters dereference
 * the stored callback without a null check.
 */
package com.prinono.libbusiness.config;

import android.content.Context;
import android.content.res.Resources;

public class BaseConfig {
    private static LibConfigCallback sLibConfigCallback;

    public static void setLibConfigCallback(LibConfigCallback callback) {
        if (callback == null) {
            // A null callback is rejected here; a later non-null call replaces the earlier
            // callback.
            throw new IllegalStateException("callback must not be null!");
        }
        sLibConfigCallback = callback;
    }

    public static boolean isDebug() {
        return sLibConfigCallback.isDebug();
    }

    public static boolean isLogEnv() {
        return sLibConfigCallback.isLogEnv();
    }

    public static Context getContext() {
        return sLibConfigCallback.getApplicationContext();
    }

    /**
     * Resources come from the callback's application context.
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getUriBaseCydetec() {
        return sLibConfigCallback.getUriBaseCydetec();
    }

    public static String getMobileUriBase() {
        return sLibConfigCallback.getMobileUriBase();
    }

    public static String getLinkUriBase() {
        return sLibConfigCallback.getLinkUriBase();
    }
}
