/*
 * Debounces clicks with one process-wide timestamp: clickable returns true only if the interval
 * (500 ms unless setInterval changes it for every caller) has passed since the previous call.
 */
package com.torneza.util;

public class ClickUtils {
    private static long lastClickTime;
    private static long clickInterval = 500;
    private static ClickUtils ourInstance;

    public static ClickUtils getInstance() {
        if (ourInstance == null) {
            ourInstance = new ClickUtils();
        }
        return ourInstance;
    }

    public static ClickUtils setInterval(long interval) {
        clickInterval = interval;
        return getInstance();
    }

    public static synchronized boolean clickable() {
        long currentClickTime = System.currentTimeMillis();
        boolean ifClickable = (currentClickTime - lastClickTime) >= clickInterval;
        // Updated even when the click is refused, so steady taps under the interval keep being
        // refused.
        lastClickTime = currentClickTime;
        return ifClickable;
    }
}
