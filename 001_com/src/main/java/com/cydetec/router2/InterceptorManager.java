/*
 * Checks a raw URI against every interceptor class in RouteTableHub.classInterceptorTable and
 * stops at the first one that returns true. An empty URI is never intercepted, and a null context
 * is replaced by the hub's application context.
 */
package com.cydetec.router2;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.router2.interceptor.IRouteInterceptor;
import com.cydetec.router2.util.LogUtil;

import java.util.Map;

public class InterceptorManager {
    private static final String TAG = "RouteTableHubInterceptor";
    public static boolean beInterceptFragment = false;

    public static boolean intercept(Context context, String rawUri) {
        if (TextUtils.isEmpty(rawUri)) {
            return false;
        }

        if (context == null) {
            context = RouteTableHub.mAppContext;
        }

        boolean result = false;

        for (Map.Entry<String, Class<?>> entry : RouteTableHub.classInterceptorTable.entrySet()) {

            if (intercept(context, rawUri, entry.getValue())) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Builds a fresh instance through the public no-arg constructor on each check; a class that
     * cannot be built or is not an IRouteInterceptor is logged and counts as false.
     */
    private static boolean intercept(Context context, String rawUri, Class<?> interceptor) {
        try {
            return ((IRouteInterceptor) interceptor.getConstructor().newInstance()).intercept(context, rawUri);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }

}
