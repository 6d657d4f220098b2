/*
 * Debounces taps with one static timestamp and interval shared by every caller; the instance holds
 * no state.
 */
package com.torneza.im.util;

public class ClickUtils {
    private static long lastClickTime;
    private static long clickInterval = 500;
    private static ClickUtils ourInstance = null;

    public static ClickUtils getInstance() {
        if (null == ourInstance) {
            ourInstance = new ClickUtils();
        }
        return ourInstance;
    }


    public static ClickUtils setInterval(long interval) {
        clickInterval = interval;
        return getInstance();
    }

    public static synchronized boolean clickable() {
        long time = System.currentTimeMillis();
        // Time is recorded even when refused: at 500 ms, taps at 0, 400 and 800 ms let only the
        // first through.
        boolean result = time - lastClickTime >= clickInterval;
        lastClickTime = time;
        return result;
    }

}
