/*
 * Shows short toasts from text or a string resource, and shows debug toasts only when the common
 * SDK was set up with debug on.
 */
package com.cydetec.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.cydetec.sdk.common.CommonSdk;

public class ToastTools {
    public static void toast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Shown in debug builds only. */
    public static void debug(Context context, CharSequence text) {
        // Before CommonSdk.init the dependency is null, so debug toasts are dropped instead of
        // throwing.
        if (CommonSdk.getDependency() != null && CommonSdk.getDependency().isDebug()) {
            toast(context, text);
        }
    }
}
