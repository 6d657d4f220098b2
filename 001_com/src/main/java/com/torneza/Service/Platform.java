/*
 * Checks once, when the class is first initialized, whether the Stetho class and its OkHttp3
 * interceptor class can be loaded. It keeps both answers in public constants.
 */
package com.torneza.Service;

import com.cydetec.nuwa.Hack;

public class Platform {

    public static final boolean HAS_STETHO = hasStethoOnClasspath();
    public static final boolean HAS_STETHO_INTERCEPTOR = hasStethoInterceptorOnClasspath();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Class.forName also initializes the class if it is found. Only ClassNotFoundException counts
     * as "absent"; any other throwable is not caught here.
     */
    private static boolean hasStethoOnClasspath() {
        boolean hasStetho = false;
        try {
            Class.forName("com.facebook.stetho.Stetho");
            hasStetho = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasStetho;
    }

    private static boolean hasStethoInterceptorOnClasspath() {
        boolean hasStetho = false;
        try {
            Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
            hasStetho = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasStetho;
    }
}
