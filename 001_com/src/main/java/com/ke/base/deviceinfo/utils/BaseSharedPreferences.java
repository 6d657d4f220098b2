/*
 * Keeps one lazily created handle on the device-info library's private "deviceinfo_config"
 * preferences file, opened through the context that APPConfigHelper supplies; callers read and
 * edit the file through getSharedPreferences.
 */
package com.ke.base.deviceinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ke.base.deviceinfo.config.APPConfigHelper;

/**
 * The device-info library's own preferences file, in the app's context.
 */
public class BaseSharedPreferences {
    private static final String NAME = "deviceinfo_config";
    private static BaseSharedPreferences sInstance;

    private final SharedPreferences mSharedPreferences;

    private BaseSharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance;
     * APPConfigHelper.getContext() must already return a context by that first call.
     */
    public static synchronized BaseSharedPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new BaseSharedPreferences(APPConfigHelper.getContext());
        }
        return sInstance;
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }
}
