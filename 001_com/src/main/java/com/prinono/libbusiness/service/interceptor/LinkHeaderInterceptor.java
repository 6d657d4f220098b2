/*
 * Builds request headers on each call rather than once, so a newly saved token, device UUID or
 * renewed session id reaches the next request. The token and UUID are read from the config
 * preferences file and the session id from the SessionLifeCallback singleton.
 */
package com.prinono.libbusiness.service.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.common.utils.base.LogUtil;
import com.cydetec.common.utils.io.PreferencesUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.httpservice.interceptor.HeaderInterceptor;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.service.SessionLifeCallback;

import java.util.HashMap;

public class LinkHeaderInterceptor extends HeaderInterceptor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public HashMap<String, String> headers() {
        Context mContext = BaseConfig.getContext();
        HashMap<String, String> headers = new HashMap<>();

        String token = PreferencesUtil.getString(mContext, "token", null, "config");
        String uuid = PreferencesUtil.getString(mContext, "UUID", null, "config");
        // Empty until the lifecycle callback has seen its first activity start.
        String mSessionId = SessionLifeCallback.INSTANCE.getSSID();
        String channel = AppUtil.getPackageName(mContext).equals("com.torneza.im") ? "LINK/" : "LINKNH/";
        headers.put("User-Agent", AppUtil.getUserAgent(mContext, channel));
        headers.put("uuid", uuid);
        headers.put("ssid", mSessionId);
        headers.put("im-version", "1");
        headers.put("Cydetec-App-Id", "YOUR_APP_ID");
        // Without a saved token the access-token header is left out entirely and an error is
        // logged; the other headers are still sent.
        if (TextUtils.isEmpty(token)) {
            LogUtil.e("", "****************************Token is null************************************");
        } else {
            headers.put("Cydetec-access-token", token);
        }
        return headers;
    }


}
