package com.ke.crashly;

import android.util.Log;

/**
 * The crash library's log, under one tag; a message with arguments is formatted first.
 */
public class LJCLog {
    private static final String TAG = "LJCrash";

    public static void i(String msg, Object... args) {
        Log.i(TAG, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
