package com.cydetec.common.utils.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifiers and metrics of the device.
 */
public class DeviceUtil {
    private static final String PREFS = "device_util";
    private static final String KEY_UUID = "uuid";

    private DeviceUtil() {
    }

    /** The system's Android id; "" when it has none. */
    public static String getDeviceIdByAndroidSystem(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's id: the Android id, or else this install's UUID. */
    public static String getDeviceID(Context context) {
        String id = getDeviceIdByAndroidSystem(context);
        return TextUtils.isEmpty(id) ? getUUID(context) : id;
    }

    /** Like {@link #getDeviceID(Context)}, for callers that only warm it up. */
    public static String getDeviceIDEx(Context context) {
        return getDeviceID(context);
    }

    /** A random id made on first use and kept for this install. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
