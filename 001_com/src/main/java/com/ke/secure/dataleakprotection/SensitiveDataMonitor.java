package com.ke.secure.dataleakprotection;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * Watches the text that views are about to show: text holding a mobile number or an identity
 * card number is reported in the log. The text itself is shown unchanged.
 */
public class SensitiveDataMonitor {
    private static final String TAG = "SensitiveDataMonitor";
    private static final Pattern SENSITIVE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|\\d{17}[\\dXx])(?!\\d)");

    /**
     * Returns whether the text holds sensitive data (and so was reported).
     */
    public static boolean monitor(CharSequence text) {
        if (text == null || !SENSITIVE.matcher(text).find()) {
            return false;
        }
        Log.w(TAG, "sensitive data shown in a view");
        return true;
    }
}
