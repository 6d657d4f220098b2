package com.torneza.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Old version's string and network helpers, with the members its callers use.
 */
public class Tools {

    /** The text without leading and trailing blanks; null gives "". */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /** The number the text holds; 0 when it holds none. */
    public static int stringToInteger(String str) {
        try {
            return Integer.parseInt(trim(str));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String transferListToString(List<String> list) {
        return list == null ? "" : TextUtils.join("、", list);
    }

    public static boolean isConnectNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
