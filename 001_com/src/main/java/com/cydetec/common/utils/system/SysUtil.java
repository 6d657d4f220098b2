package com.cydetec.common.utils.system;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device's system.
 */
public class SysUtil {

    private SysUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "9". */
    public static String getSysVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
