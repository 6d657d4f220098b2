package com.cydetec.common.utils.base;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /** The trimmed text; "" for null. */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlanks(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The format (typically a string resource) filled with the arguments. */
    public static String getFromHtmlString(String format, Object... args) {
        return String.format(format, args);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /** The items joined with ","; "" for null or no items. */
    public static String stringListToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /** Replaces every {@code target} with {@code replacement}, then trims. */
    public static String replaceAndTrim(String s, String target, String replacement) {
        return trim(s).replace(target, replacement).trim();
    }

    /** The whole text in the colour. */
    public static SpannableString getColorString(String s, int color) {
        return getColorString(s, color, 0, s == null ? 0 : s.length());
    }

    /** The text with [start, end) in the colour. */
    public static SpannableString getColorString(String s, int color, int start, int end) {
        SpannableString span = new SpannableString(s == null ? "" : s);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A decimal number without trailing zeros after the point, nor a bare point: "235.0" gives "235". */
    public static String trimPointer(String s) {
        if (s == null || s.indexOf('.') < 0) {
            return trim(s);
        }
        s = s.trim().replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /** True when the text is a number. */
    public static boolean isNumValid(String s) {
        if (isBlanks(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True when the text has at most {@code maxLen} characters. */
    public static boolean isValidLength(String s, int maxLen) {
        return trim(s).length() <= maxLen;
    }
}
