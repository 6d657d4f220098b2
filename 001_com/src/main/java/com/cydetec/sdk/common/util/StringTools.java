package com.cydetec.sdk.common.util;

import java.util.Locale;

public class StringTools {
    /** String.format in a fixed locale, so numbers always read the same. */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlanks(String text) {
        return text == null || text.trim().isEmpty();
    }
}
