/*
 * Wraps one private SharedPreferences file, opened by create. A single put writes values of
 * several types, and typed getters read them back by key; every write is applied asynchronously.
 */
package com.torneza.newlink.libbase.config.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences mPreferences;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * MODE_PRIVATE keeps the file to this app; calling create again with the same name opens the
     * same underlying file.
     */
    public static SharedPreferencesHelper create(Context context, String name) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Stores a String, Boolean, Integer, Long or Float under key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The type checks pick the matching editor call. Any other object, a Double for example,
        // is stored as its toString(), and null is passed on to putString as null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the value, but a failed disk write is not reported.
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
