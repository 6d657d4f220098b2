package com.cydetec.flutter.im.net.utils;

import com.cydetec.router2.annotation.Param;

/**
 * The base url the Flutter IM pages talk to, set and read through the router's method routes
 * (<scheme>://im/setbaseurl, <scheme>://im/getbaseurl).
 */
public class BaseUrlManager {
    private static volatile String sFlutterBaseUrl;

    public static String getFlutterBaseUrl() {
        return sFlutterBaseUrl;
    }

    public static void setFlutterBaseUrl(@Param("url") String url) {
        sFlutterBaseUrl = url;
    }
}
