package com.cydetec.alliance.share;

import android.content.Context;

/**
 * The share platforms' keys of the app that runs (each app of the family has its own in its
 * resources).
 */
public class MultiAppHelper {

    public static String getWeiboKey(Context context) {
        return context.getString(R.string.weibo_app_key);
    }
}
