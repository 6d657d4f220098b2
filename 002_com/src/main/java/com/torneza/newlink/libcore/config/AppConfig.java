/*
 * Fixed strings that identify this app: the client-info prefix, user-agent values, the URL scheme,
 * the preference file and login key, and the default API base.
 */
package com.torneza.newlink.libcore.config;

public class AppConfig {
    public static final String APPINFO_PREX = "3-2-";

    // 推送聊天中用到的packagename
    public static final boolean IS_LINK = true;
    public static final String PACKAGE_CHANNEL = "link";

    // 用户header UA常量
    public static final String UA = "LINK";
    public static final String H5_UA = "Cydetec/HomeLink";

    public static final String SCHEME = "lianjialink";
    public static final String SP_USER = "config";
    /**
     * Same value as BaseSharedPreferences.LINK_LOGIN_INFO_KEY, the key under which the login info
     * JSON is stored.
     */
    public static final String SP_USER_KEY_USER = "com.torneza.config.LINK_LOGIN_INFO_KEY_212";
    /**
     * UriConfig.getLinkUriBase falls back to this when the router returns an empty domain.
     */
    public static final String SERVER_RELEASE = "https://api.link.cydetec.com/";
}
