/*
 * Lets the host supply a map of extra headers and an array of OkHttp interceptors for HTTP setup.
 */
package com.cydetec.sdk.im.itf;

import java.util.Map;

import okhttp3.Interceptor;

public interface HttpConfig {
    Map<String, String> getExternalHeaders();

    Interceptor[] getInterceptors();
}
