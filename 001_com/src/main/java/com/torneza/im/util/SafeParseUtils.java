/*
 * Turns text into an int or a long, trimming spaces first; null, empty, non-numeric or
 * out-of-range text all give 0.
 */
package com.torneza.im.util;

import android.text.TextUtils;

/**
 * Number parsing that never throws: empty or malformed text gives 0.
 */
public class SafeParseUtils {

    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse as 42, while "3000000000" overflows an int and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
