/*
 * Stand-in for the Java face of the homelinkndk native library, which holds the app id and
 * secret that sign requests to the maker's servers. The library is not in the repository and
 * no such keys can be had; the stand-in backend checks no signature, so both are empty.
 */
package com.homelinkndk.lib;

import android.content.Context;

public class JniClient {

    public static String GetAppId(Context context) {
        return "";
    }

    public static String GetAppSecret(Context context) {
        return "";
    }
}
