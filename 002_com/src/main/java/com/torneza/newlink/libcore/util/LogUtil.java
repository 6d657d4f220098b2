/*
 * Wraps android.util.Log. The static flag, on by default, silences only the debug lines, while
 * error lines always print; String.valueOf turns a null message into "null".
 */
package com.torneza.newlink.libcore.util;

import android.util.Log;

/**
 * The plug-in's log; debug lines only while enabled.
 */
public class LogUtil {
    private static boolean sEnable = true;

    public static void enable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
