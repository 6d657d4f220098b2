package com.cydetec.ljlog.protocol;

import android.util.Log;

import com.cydetec.crashhandle.log.Logg;

/**
 * The log protocol's entry: a release-level record is kept in release builds too, so it goes to
 * the app's log (logcat and the log files that the log process writes and uploads).
 */
public class KeLog {
    private static final String TAG = "KeLog";

    private KeLog() {
    }

    public static void release(Throwable e) {
        Logg.e(TAG, Log.getStackTraceString(e), e);
    }
}
