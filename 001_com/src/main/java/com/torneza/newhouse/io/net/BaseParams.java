/*
 * Supplies common HTTP header values. A single eagerly created instance builds, on each call, a
 * new map with a User-Agent, a fixed app id and, when one is stored, the access token.
 */
package com.torneza.newhouse.io.net;

import android.os.Build;

import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * http参数
 */
public class BaseParams {

    private static BaseParams instance = new BaseParams();

    private BaseParams() {

    }

    public static BaseParams getInstance() {
        return instance;
    }

    public Map<String, String> getBaseParams() {
        // A new map per call lets each task add entries without affecting other requests.
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", getUserAgent());
        params.put("Cydetec-App-Id", "cydetec-im");
        String token = BaseSharedPreferences.getToken();
        // A null or empty token leaves the access-token header out.
        if (!StringUtil.isEmpty(token)) {
            params.put("Cydetec-access-token", token);
        }
        return params;
    }

    /**
     * Format is "IM <version name>;<brand> <model>; Android <release>", with no space after the
     * first semicolon.
     */
    private String getUserAgent() {
        return "IM " + AppUtil.getVersionName(MyApplication.getInstance())
                + ";" + Build.BRAND + " " + Build.MODEL
                + "; Android " + Build.VERSION.RELEASE;
    }
}
