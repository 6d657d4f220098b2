/*
 * Supplies a fixed header set to the HeaderInterceptor base: a User-Agent built with a channel
 * tag, plus app id and secret headers. The context is taken from BaseConfig when the interceptor
 * is created.
 */
package com.prinono.libbusiness.service.interceptor;

import android.content.Context;

import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.httpservice.interceptor.HeaderInterceptor;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.config.BaseConfig;

import java.util.HashMap;

public class CydetecHeaderInterceptor extends HeaderInterceptor {
    private Context mContext = BaseConfig.getContext();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();

        // The channel tag depends on whether the running package name matches the main app's id.
        String channel = AppUtil.getPackageName(mContext).equals("com.torneza.im") ? "LINK" : "LINKNH/";
        headers.put("User-Agent", AppUtil.getUserAgent(mContext, channel));
        headers.put("Cydetec-App-Id", "YOUR_APP_ID");
        headers.put("Cydetec-App-Secret", "YOUR_APP_SECRET");

        return headers;
    }
}
