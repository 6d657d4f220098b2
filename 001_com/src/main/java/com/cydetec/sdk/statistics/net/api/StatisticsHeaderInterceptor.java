/*
 * Supplies the header map for statistics requests: a fixed app id and protocol version first, then
 * values from StatisticsParam that override or add to them.
 */
package com.cydetec.sdk.statistics.net.api;

import android.text.TextUtils;

import com.cydetec.httpservice.interceptor.HeaderInterceptor;
import com.cydetec.sdk.statistics.param.StatisticsParam;

import java.util.HashMap;

/**
 * 统计模块网络请求header拦截器。
 */
public class StatisticsHeaderInterceptor extends HeaderInterceptor {
    /** 默认appid */
    private static final String APP_ID = "YOUR_APP_ID";
    /** 协议版本 */
    private static final String PROTOCAL_VERSION = "1";

    private StatisticsParam mParam;

    public StatisticsHeaderInterceptor(StatisticsParam param) {
        mParam = param;
    }

    @Override
    public HashMap<String, String> headers() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Cydetec-App-Id", APP_ID);
        headMap.put("Cydetec-Im-Protocal-Version", PROTOCAL_VERSION);

        // A null param leaves just the two defaults; each field is copied only when
        // TextUtils.isEmpty is false, so null and empty strings are both skipped.
        if (mParam != null) {
            if (!TextUtils.isEmpty(mParam.ua)) {
                headMap.put("User-Agent", mParam.ua);
            }
            // This uses the same key as the default, so a non-empty param.appId replaces the
            // constant app id.
            if (!TextUtils.isEmpty(mParam.appId)) {
                headMap.put("Cydetec-App-Id", mParam.appId);
            }
            if (!TextUtils.isEmpty(mParam.token)) {
                headMap.put("Cydetec-Access-Token", mParam.token);
            }
            if (!TextUtils.isEmpty(mParam.deviceId)) {
                headMap.put("Cydetec-Device-Id", mParam.deviceId);
            }
        }
        return headMap;
    }
}
