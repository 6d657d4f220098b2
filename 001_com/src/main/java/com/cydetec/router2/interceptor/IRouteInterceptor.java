package com.cydetec.router2.interceptor;

import android.content.Context;

/**
 * Claims a uri before the router opens it (InterceptorManager).
 */
public interface IRouteInterceptor {
    boolean intercept(Context context, String rawUri);
}
