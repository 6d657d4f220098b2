package com.cydetec.crashhandle.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the uploaded logs: the OpenUDID this app keeps (made on first use), which
 * {@link com.cydetec.crashhandle.service.OpenUDIDService} also hands out.
 */
public class DeviceUtils {
    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";

    private DeviceUtils() {
    }

    public static synchronized String getUUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
