/*
 * Customises the OkHttp builder passed from the base creator by adding one header interceptor.
 * Whenever that interceptor calls headers(), it builds a new set of values: user agent, client
 * info, device id, fixed channel and app id values, an IM mode flag from UIConfig and the saved
 * token. Because the token is read again on each call, a token saved later shows up in later
 * header sets.
 */
package com.torneza.newlink.libcore.net;

import android.text.TextUtils;

import com.torneza.newlink.libbase.net.ApiParams;
import com.torneza.newlink.libbase.net.core.BaseOkHttpCreator;
import com.torneza.newlink.libbase.net.interceptor.HeaderInterceptor;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UIConfig;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

import okhttp3.OkHttpClient;

/**
 * 系统需要可统一处理的
 */
public class LinkHttpCreator extends BaseOkHttpCreator {

    /**
     * Returns the same builder it was given, with the interceptor added, so the caller can keep
     * configuring it.
     */
    @Override
    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {
        //header
        builder.addInterceptor(new HeaderInterceptor() {
            @Override
            public ApiParams headers() {
                ApiParams headers = new ApiParams();
                // The user agent and device id lookups both use the application context taken from
                // LibConfig's context.
                headers.with("User-Agent", AppUtil.getUserAgent(LibConfig.getContext().getApplicationContext(), "LINK/"));
                headers.with("Cydetec-Client-Info", Config.getClientInfo());
                headers.with("package-channel", "link");
                headers.with("Cydetec-App-Id", "cydetec-im");
                headers.with("Cydetec-Device-Id", DeviceUtil.getDeviceID(LibConfig.getContext().getApplicationContext()));
                headers.with("xinwangxiao", "1");
                // Sends "1" when UIConfig reports group IM and "0" otherwise.
                headers.with("im-version", UIConfig.getInstance().isGroupIM()
                        ? "1" : "0");

                // token
                String token = BaseSharedPreferences.getInstance().getToken();
                // The token header is added only when a non-empty token is saved, so without one
                // the requests carry no token header at all.
                if (!TextUtils.isEmpty(token)) {
                    headers.with("Cydetec-access-token", token);
                }

                return headers;
            }
        });

        return builder;
    }
}
