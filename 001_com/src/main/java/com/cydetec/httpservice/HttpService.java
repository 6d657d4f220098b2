package com.cydetec.httpservice;

/**
 * Settings shared by the network library's pieces.
 */
public class HttpService {
    private static volatile boolean sLoggable;

    private HttpService() {
    }

    /** Whether {@link com.cydetec.httpservice.interceptor.HttpLoggingInterceptor} writes to the log. */
    public static void loggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isLoggable() {
        return sLoggable;
    }
}
