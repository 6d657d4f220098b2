package com.cydetec.sdk.chatui.util;

import java.util.regex.Pattern;

/**
 * What the chat turns into links in text messages.
 */
public class CommonPatterns {
    /** Mainland mobile numbers and fixed lines with an area code, e.g. 13812345678, 021-12345678. */
    public static final Pattern CHINESE_PHONE_NUMBER =
            Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    public static final Pattern AUTOLINK_WEB_URL = android.util.Patterns.WEB_URL;
}
