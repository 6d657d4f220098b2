/*
 * Android logging wrapper that tags every message with "Router", optionally joined to a caller tag
 * with "|". Info and warning output obey a static switch, while error output is written whether or
 * not the switch is on.
 */
package com.cydetec.router2.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "Router";
    /**
     * Defaults to on, and one static flag is shared by every caller in the process, so
     * showLog(false) silences all i and w calls at once.
     */
    private static boolean sLoggable = true;

    public static void showLog(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isDebug() {
        return sLoggable;
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        if (sLoggable) {
            // Tag "Net" yields "Router|Net", while a null or empty tag yields plain "Router".
            Log.i(TextUtils.isEmpty(tag) ? TAG : TAG + "|" + tag, msg);
        }
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String tag, String msg) {
        if (sLoggable) {
            Log.w(TextUtils.isEmpty(tag) ? TAG : TAG + "|" + tag, msg);
        }
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(TextUtils.isEmpty(tag) ? TAG : TAG + "|" + tag, msg, e);
    }
}
