package com.cydetec.sdk.common.util.io;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class Closeables {
    /** logPolicy bit: log a failure to close. */
    public static final int LOG = 1;
    /** logPolicy bit: swallow a failure to close instead of throwing it. */
    public static final int QUIET = 2;

    /** Closes the resource (null is skipped); logPolicy says whether a failure is logged and/or swallowed. */
    public static void close(Closeable closeable, int logPolicy) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if ((logPolicy & LOG) != 0) {
                Log.w("Closeables", "close failed", e);
            }
            if ((logPolicy & QUIET) == 0) {
                throw e;
            }
        }
    }
}
