/*
 * Small helpers for cleaning phone numbers, checking for null-like text, measuring text width,
 * joining lists and labelling sex.
 */
package com.torneza.newlink.libcore.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import java.util.List;

public class Tools {

    /** The number without spaces and dashes. */
    public static String trimTele(String tele) {
        // The regex drops every whitespace character and hyphen, so "12-34 56" becomes "123456". A
        // null number stays null.
        return tele == null ? null : tele.replaceAll("[\\s-]", "");
    }

    public static boolean isNullity(String value) {
        // True for null, for "", and for "null" in any case once trimmed, so " NULL " counts.
        // isEmpty runs first, so trim never sees null.
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value.trim());
    }

    /** The width a TextView needs for its text, paddings included. */
    public static int getWidth(TextView view) {
        // measureText gives a float, and the cast truncates it before the paddings are added.
        return (int) view.getPaint().measureText(view.getText().toString()) + view.getPaddingLeft() + view.getPaddingRight();
    }

    public static String transferListToString(List<String> list) {
        // A null list gives "" rather than null, and ["a", "b"] becomes "a、b".
        return list == null ? "" : TextUtils.join("、", list);
    }

    /** 1 is male, 2 female. */
    public static String getSex(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    public static int getDefaultAvator(String sex, int type) {
        return R.drawable.icon_yonghu;
    }

    public static int getDefaultAvator(String sex, String type) {
        return R.drawable.icon_yonghu;
    }
}
