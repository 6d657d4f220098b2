/*
 * Null-safe collection helpers. stringListToString produces the comma-separated form used for
 * createConv's members field.
 */
package com.cydetec.sdk.im.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** "a,b,c" for [a, b, c]; "" for none. */
    public static String stringListToString(List<String> list) {
        return isEmpty(list) ? "" : TextUtils.join(",", list);
    }
}
