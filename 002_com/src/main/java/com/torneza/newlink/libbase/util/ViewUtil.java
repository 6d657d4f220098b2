/*
 * Reads a TextView's text with the outer whitespace removed, so a field holding only spaces counts
 * as empty.
 */
package com.torneza.newlink.libbase.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * The text of a field, trimmed.
 */
public class ViewUtil {

    public static String getString(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(getString(view));
    }
}
