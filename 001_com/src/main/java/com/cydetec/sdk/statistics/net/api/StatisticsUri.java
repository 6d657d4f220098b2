package com.cydetec.sdk.statistics.net.api;

import android.text.TextUtils;

import com.cydetec.sdk.im.net.api.ImageUri;

/**
 * Base address of the statistics server by serverEnv: the IM servers' domains. sCustomUriBase,
 * when set, points every env at another server.
 */
public class StatisticsUri {
    public static String sCustomUriBase;

    public static String getUriBase(int serverEnv) {
        return TextUtils.isEmpty(sCustomUriBase) ? ImageUri.getUriBase(serverEnv) : sCustomUriBase;
    }
}
