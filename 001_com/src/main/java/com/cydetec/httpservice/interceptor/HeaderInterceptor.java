/*
 * Puts the map from headers() onto each request before it goes on down the OkHttp chain. headers()
 * is called again for every request, so its values may change between requests.
 */
package com.cydetec.httpservice.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers of {@link #headers()} to every request; entries without a value are left out.
 */
public abstract class HeaderInterceptor implements Interceptor {

    public abstract Map<String, String> headers();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = headers();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    // header() replaces any header of the same name already on the request.
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
