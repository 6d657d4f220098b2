/*
 * Reads and writes single string and long values in a SharedPreferences file named by each call,
 * opened private to the app every time it is used.
 */
package com.cydetec.common.utils.io;

import android.content.Context;

/**
 * Values in a named SharedPreferences file.
 */
public class PreferencesUtil {

    private PreferencesUtil() {
    }

    public static String getString(Context context, String key, String defValue, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * apply() changes the in-memory values at once and writes the file in the background, so a
     * getString right after sees the new value, but a process crash before the write can lose it.
     */
    public static void putString(Context context, String key, String value, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
