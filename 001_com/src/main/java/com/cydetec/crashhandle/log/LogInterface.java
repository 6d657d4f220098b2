/*
 * Logging contract with one pair of methods per level, taking a tag, an optional message and an
 * optional Throwable. The level constants used for thresholds elsewhere are defined here.
 */
package com.cydetec.crashhandle.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;

public interface LogInterface {

    /**
     * The levels rise in order from 0 to 32, so a larger value means more severe; a minimum-level
     * setting is one of these values.
     */
    int LOG_LEVEL_VERBOSE = 0;
    int LOG_LEVEL_DEBUG = 2;
    int LOG_LEVEL_INFO = 4;
    int LOG_LEVEL_WARN = 8;
    int LOG_LEVEL_ERROR = 16;
    /**
     * SILENT is above ERROR and has no logging method, so it serves only as a threshold value.
     */
    int LOG_LEVEL_SILENT = 32;
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void v(@NonNull String tag, @Nullable String msg);

    void v(@NonNull String tag, @Nullable String msg, @Nullable Throwable e);

    void d(@NonNull String tag, @Nullable String msg);

    void d(@NonNull String tag, @Nullable String msg, @Nullable Throwable e);

    void i(@NonNull String tag, @Nullable String msg);

    void i(@NonNull String tag, @Nullable String msg, @Nullable Throwable e);

    void w(@NonNull String tag, @Nullable String msg);

    void w(@NonNull String tag, @Nullable String msg, @Nullable Throwable e);

    void e(@NonNull String tag, @Nullable String msg);

    void e(@NonNull String tag, @Nullable String msg, @Nullable Throwable e);
}
