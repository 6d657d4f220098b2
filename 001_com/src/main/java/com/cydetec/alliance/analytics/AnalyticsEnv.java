/*
 * Supplies fixed analytics identifiers and chooses the endpoint that analytics beacons are
 * uploaded to.
 */
package com.cydetec.alliance.analytics;

import com.cydetec.alliance.util.UriUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnalyticsEnv {
    public static final String PRODUCTID = "a_app";
    public static final String PLUGIN_UPDATE_PID = "linkapp";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unless a patch supplies the value, builds that UriUtil reports as debug get the plain-http
     * test endpoint, and all other builds get the https endpoint.
     */
    public static String getUploadServerType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3014, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (UriUtil.isDebug()) {
            return "http://test.dig.analytics.example/alliance.gif";
        } else {
            return "https://dig.analytics.example/alliance.gif";
        }
    }
}
