package com.torneza.Service.interceptor;

import com.torneza.im.MyApplication;
import com.torneza.im.SessionLifeCallback;
import com.torneza.util.DeviceUtil;
import com.torneza.util.Tools;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds identity headers to every outgoing request. Values are read on each call, so a refreshed
 * token applies to the next request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = MyApplication.getInstance().getSharedPreferencesFactory().getToken();
        String uuid = MyApplication.getInstance().getSharedPreferencesFactory().getUUID();
        String ssid = SessionLifeCallback.INSTANCE.getSSID();
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("User-Agent", DeviceUtil.getUserAgent())
                .addHeader("uuid", uuid)
                .addHeader("ssid", ssid)
                .addHeader("Cydetec-App-Id", "cydetec-im");

        // The token header is sent only when a token exists. Without one the request still
        // proceeds and the gap is only logged.
        if (!Tools.isEmpty(token)) {
            builder.addHeader("Cydetec-access-token", token);
        } else {
            Logger.t(1).e("当前请求地址:%s Token is null，更多详细信息:%s", chain.request().toString(), chain.request().toString());
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        return response;
    }
}
