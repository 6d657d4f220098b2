/*
 * Copies each outgoing request, sets on it every header a subclass returns from headers() except
 * those with a null value, and passes the copy down the OkHttp chain.
 */
package com.torneza.newlink.libbase.net.interceptor;

import com.torneza.newlink.libbase.net.ApiParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts headers() on every request; a null value leaves its header off.
 */
public abstract class HeaderInterceptor implements Interceptor {

    /**
     * Called once per request, so the returned headers can differ from one request to the next.
     */
    public abstract ApiParams headers();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers().getParams().entrySet()) {
            if (header.getValue() != null) {
                // header() replaces any value already set under that name instead of adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
