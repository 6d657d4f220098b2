/*
 * OkHttp interceptor that stamps identity headers from a DigConfig onto requests that carry a
 * body. Bodiless requests pass through unchanged. Each value is read from the config at the moment
 * of the call, so changes in the config show up on the next request.
 */
package com.cydetec.common.dig.interceptor;

import com.cydetec.common.dig.DigConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInteceptor implements Interceptor {
    private DigConfig mDigConfig;
    private static final String COOKiE = "Cookie";
    private static final String UUID = "cydetec_uuid";
    private static final String UDID = "cydetec_udid";
    private static final String TOKEN = "cydetec_token";
    private static final String SSID = "cydetec_ssid";

    public HeaderInteceptor(DigConfig digConfig) {
        this.mDigConfig = digConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest;
        Request newRequest;
        originalRequest = chain.request();
        // Only requests with a body, such as posted logs, get the headers; a GET has a null body
        // and goes out unchanged.
        if (originalRequest.body() == null) {
            newRequest = originalRequest;
            return chain.proceed(newRequest);
        }
        // addHeader appends rather than replaces, so a User-Agent or Cookie already on the request
        // stays alongside the new one.
        newRequest = originalRequest.newBuilder()
            .addHeader("User-Agent", mDigConfig.getUserAgent())
            .addHeader(COOKiE, getCookieString())
            .build();
        return chain.proceed(newRequest);

    }

    private String getCookieString() {
        // The result looks like "cydetec_udid=U;cydetec_token=C;cydetec_ssid=S;cydetec_uuid=I".
        // The token cookie comes from getUcid, and a null value is concatenated as the text
        // "null".
        return UDID + "=" + mDigConfig.getUdid()
            + ";" + TOKEN + "=" + mDigConfig.getUcid()
            + ";" + SSID + "=" + mDigConfig.getSsid()
            + ";" + UUID + "=" + mDigConfig.getUuid();
    }
}
