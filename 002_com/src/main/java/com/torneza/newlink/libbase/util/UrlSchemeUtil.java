package com.torneza.newlink.libbase.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads an action url: its action (the url without its query) and its query parameters.
 */
public class UrlSchemeUtil {

    public static String getAction(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    public static String getQueryParameter(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }

    public static Bundle resolveToBundle(String url) {
        Bundle bundle = new Bundle();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }
}
