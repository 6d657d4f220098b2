/*
 * Static logging helpers write info and debug lines under one fixed tag while isDebug is true, and
 * printLongLog splits long text into pieces of at most max_size characters, each sent through i.
 */
package com.cydetec.pluginupdatelib.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here keeps the class from being instantiated, so it is used only through its static
     * methods.
     */
    public LogUtil() {
        throw new UnsupportedOperationException("UnInit this Lib");
    }


    private static final String TAG = "Ke-Plugin-Update";

    private static boolean isDebug = true;

    public static void setLoggable(boolean enable) {
    }

    public static void i(String str) {

        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9603, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebug) {
            Log.i(TAG, str);
        }
    }

    public static void d(String str) {

        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9604, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDebug) {
            Log.d(TAG, str);
        }
    }

    public static void printLongLog(String jsonStr, int max_size) {

        if (PatchProxy.proxy(new Object[]{jsonStr, new Integer(max_size)}, null, changeQuickRedirect, true, 9605, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example with max_size 4 and 10 characters: 4 are logged, the remaining 6 exceed 4 so the
        // method recurses on them, logging 4 more and then the last 2 directly.
        if (jsonStr.length() > max_size) {
            LogUtil.i(jsonStr.substring(0, max_size));
            if (jsonStr.length() - max_size > max_size) {
                printLongLog(jsonStr.substring(max_size, jsonStr.length()), max_size);
            } else {
                LogUtil.i(jsonStr.substring(max_size, jsonStr.length()));
            }
        } else {
            LogUtil.i(jsonStr);
        }
    }
}
