/*
 * Picks the analytics upload endpoint by build mode: the test address when UriConfig reports
 * debug, otherwise the production address.
 */
package com.torneza.newlink.libbase.analytics.dig;

import com.torneza.newlink.libcore.config.UriConfig;

public class AnalyticsEnv {

    public static String getUploadServerType() {
        if (UriConfig.isDebug()) {
            return "http://test.dig.analytics.example/alliance.gif"; //测试地址
        }
        return "https://dig.analytics.example/alliance.gif";
    }
    public static final String PRODUCTID = "a_app";
}
