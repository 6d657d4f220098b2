/*
 * Detects when the class loads whether Stetho and its OkHttp3 interceptor are on the classpath, by
 * loading their classes by name; the two constants keep those results.
 */
package com.prinono.libbusiness.service;

public class Platform {
    public static final boolean HAS_STETHO
            = hasStethoOnClasspath();

    public static final boolean HAS_STETHO_INTERCEPTOR
            = hasStethoInterceptorOnClasspath();

    private Platform() {
        throw new AssertionError("No instance");
    }

    /**
     * @return 是否有stetho
     */
    private static boolean hasStethoOnClasspath() {
        try {
            // Class.forName also initializes the class when it is found.
            Class.forName("com.facebook.stetho.Stetho");
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    private static boolean hasStethoInterceptorOnClasspath() {
        try {
            Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }
}
