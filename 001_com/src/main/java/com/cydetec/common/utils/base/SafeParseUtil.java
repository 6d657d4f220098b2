/*
 * Wraps the JDK parsers so that null or malformed text gives a fallback instead of an exception;
 * input is trimmed first, so " 42 " parses as 42.
 */
package com.cydetec.common.utils.base;

/**
 * Number parsing that gives a default (0 unless given) for text that is no number.
 */
public class SafeParseUtil {

    private SafeParseUtil() {
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // trim() on null throws NullPointerException, which is caught with
            // NumberFormatException, so null also returns the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // parseLong and parseFloat have no overload taking a default; they fall back to zero.
            return 0L;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    public static double parseDouble(String s) {
        return parseDouble(s, 0d);
    }

    public static double parseDouble(String s, double defaultValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
