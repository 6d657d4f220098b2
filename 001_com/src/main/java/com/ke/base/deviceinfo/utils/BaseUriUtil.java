/*
 * Works out the server addresses for this app from the build environment type returned by
 * APPConfigHelper.getBuildEnvType(): the API base, the statistics ("dig") endpoint and the wap
 * prefix. For the API base, getBaseUri caches the result of getBaseUriNew. getBaseUriNew uses the
 * debug base URL from DebugOptionUtil when debug options are on and that URL is non-empty, and
 * otherwise uses the environment switch in getBaseUriOld. Every method except getWapPrefix first
 * asks PatchProxy whether the redirect in changeQuickRedirect takes the call, and if so returns
 * that result instead of running its body.
 */
package com.ke.base.deviceinfo.utils;

import android.text.TextUtils;

import com.ke.base.deviceinfo.config.APPConfigHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseUriUtil {
    /**
     * Redirect checked by every PatchProxy.proxy call in this class; while it does not support a
     * call, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An empty string means not yet resolved. Once it is filled it is kept for the process, so
     * debug or environment changes made after the first getBaseUri call are not seen.
     */
    private static String mBaseUrl = "";
    private static final String API_RELEASE
            = "app.api.example/";
    private static final String API_QA = "test2-app.api.example/";
    private static final String API_PRE = "preview-app.api.example/";
    private static final String M_WAP_PREFIX = "http://m.example/wap/";
    private static final String API_STATICS_DIG_TEST = "http://test.dig.example/bigc.gif";
    private static final String API_STATICS_DIG_RELEASE = "https://dig.example/bigc.gif";

    public static final String SERVER_DOMAIN_DEV = "172.30.16.235:8122/";

    private static final String HTTP="http://";
    public static final String HTTPS="https://";

    public static final String API_DEBUG_LOG_PATH = "config/log/upload/";

    /**
     * These values are matched against APPConfigHelper.getBuildEnvType() in getBaseUriOld,
     * isRelease and getStaticsDigUri.
     */
    public static final int VERSION_RELEASE = 0;//正式服的版本号
    public final static int VERSION_QA = 100;
    public final static int VERSION_PRE = 200;
    public final static int VERSION_FOR_DIG = 600;


    public static String getBaseUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 421, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resolves lazily on first use; an empty result would be computed again on the next call.
        if (mBaseUrl.equals("")) {
            mBaseUrl =getBaseUriNew();
        }
        return mBaseUrl;
    }

    private static String getBaseUriNew() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 422, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both conditions are needed: with the switch on but no saved URL (""), control falls
        // through to the environment switch.
        if (DebugOptionUtil.isDebugOptionEnable() && !TextUtils.isEmpty(DebugOptionUtil.getBaseUrl())) {
            return DebugOptionUtil.getBaseUrl();
        }
        return getBaseUriOld();
    }

    private static String getBaseUriOld() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 423, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (APPConfigHelper.getBuildEnvType()) {
            case VERSION_PRE:
                return HTTP+API_PRE;
            case VERSION_QA:
                return HTTP+API_QA;
            case VERSION_RELEASE:
            case VERSION_FOR_DIG:
                return HTTPS+API_RELEASE;
            default:
                return HTTP+API_QA;
        }
    }

    public static boolean isRelease(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 424, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only type 0 counts as release; VERSION_FOR_DIG (600) shares the release API host but
        // returns false here.
        return APPConfigHelper.getBuildEnvType()==VERSION_RELEASE;
    }


    public static String getStaticsDigUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 425, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The test endpoint is chosen only for QA builds (100) when the dig release-host debug
        // switch is off. Every other type, PRE included, gets the release endpoint.
        return APPConfigHelper.getBuildEnvType() == VERSION_QA&&!DebugOptionUtil.isDigReleaseHostOpened()?
                API_STATICS_DIG_TEST : API_STATICS_DIG_RELEASE;
    }

    /**
     * No PatchProxy check here; the constant is returned directly.
     */
    public static String getWapPrefix() {
        return M_WAP_PREFIX;
    }

}
