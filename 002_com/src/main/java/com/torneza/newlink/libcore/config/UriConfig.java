/*
 * Picks the API base URL and the build-type flags. Release is simply the opposite of debug, which
 * is hard-coded false here.
 */
package com.torneza.newlink.libcore.config;

import android.text.TextUtils;

/**
 * url参数配置
 */
public class UriConfig {

    public static String getLinkUriBase() {
        String domain = LibConfig.getDomain();
        return TextUtils.isEmpty(domain) ? AppConfig.SERVER_RELEASE : domain;
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getDigVersionName() {
        final String middle = UriConfig.isRelease() ? "" : ".1";
        return Config.VERSION_NAME + middle;
    }
}
