/*
 * Thin wrappers over android.util.Log, with a fixed default tag for the forms that take only a
 * message.
 */
package com.prinono.libbusiness.util;

import android.util.Log;

/**
 * Logcat output.
 */
public class LogUtil {
    /**
     * Tag used by d(String) and e(String).
     */
    private static final String TAG = "Link";

    private LogUtil() {
    }

    /**
     * String.valueOf makes a null message log as the text "null" instead of reaching Log as null.
     */
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
