/*
 * Supplies the headers added to each IM request: a fixed protocol version and, from the IMParam,
 * the user agent, app id and key, access token, device id and ucid. headers() builds a new map
 * from the param's current fields on every call, and any null or empty field is left out rather
 * than sent blank.
 */
package com.cydetec.sdk.im.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.httpservice.interceptor.HeaderInterceptor;
import com.cydetec.sdk.im.param.IMParam;

import java.util.HashMap;

/**
 * IM请求header拦截器: the user, app and device of every IM request (as StatisticsHeaderInterceptor).
 */
public class IMHeaderInterceptor extends HeaderInterceptor {
    private static final String PROTOCAL_VERSION = "1";
    private final IMParam mParam;

    public IMHeaderInterceptor(Context context, IMParam param) {
        mParam = param;
    }

    @Override
    public HashMap<String, String> headers() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Cydetec-Im-Protocal-Version", PROTOCAL_VERSION);
        // A null param sends only the protocol version header.
        if (mParam != null) {
            putIfNotEmpty(headMap, "User-Agent", mParam.ua);
            putIfNotEmpty(headMap, "Cydetec-App-Id", mParam.appId);
            putIfNotEmpty(headMap, "Cydetec-App-Key", mParam.appKey);
            putIfNotEmpty(headMap, "Cydetec-Access-Token", mParam.token);
            putIfNotEmpty(headMap, "Cydetec-Device-Id", mParam.deviceId);
            putIfNotEmpty(headMap, "Cydetec-Ucid", mParam.ucid);
        }
        return headMap;
    }

    private static void putIfNotEmpty(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
