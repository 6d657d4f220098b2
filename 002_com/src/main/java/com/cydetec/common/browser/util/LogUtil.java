/*
 * Debug lines are written only after enable(true), since sEnable starts false; error lines are
 * always written, and a null message is logged as "null".
 */
package com.cydetec.common.browser.util;

import android.util.Log;

/**
 * The web library's log; debug lines only while enabled.
 */
public class LogUtil {
    private static boolean sEnable;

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
