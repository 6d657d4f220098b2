/*
 * Stand-in for the old Weibo share SDK (3.x API, not served by any registry; a share service):
 * its log, written to the Android log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
