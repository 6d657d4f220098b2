package com.torneza.im.location;

import android.os.Looper;

/**
 * The checks of the Rx location wrapper.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** The value, or a NullPointerException with the message when it is null. */
    public static <T> T checkNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Location updates are asked for on the main thread only. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread");
        }
    }
}
