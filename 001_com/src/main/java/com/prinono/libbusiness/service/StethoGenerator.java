/*
 * Reaches the Stetho debugging library only through reflection, so builds without it still compile
 * and run. Initialization and interceptor creation each look the class up by name, and any failure
 * is swallowed, printed only when BaseConfig reports a logging environment.
 */
package com.prinono.libbusiness.service;

import android.content.Context;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.config.BaseConfig;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import okhttp3.Interceptor;

public class StethoGenerator {

    protected static final String stethoClassName = "com.facebook.stetho.Stetho";
    protected static final String stethoInterceptorClassName = "com.facebook.stetho.okhttp3.StethoInterceptor";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private StethoGenerator() {
        throw new AssertionError("No instance");
    }

    public static void initializeWithDefaults(Context context) {
        try {
            Class<?> sysClass = Class.forName(stethoClassName);
            Method sysMethod = sysClass.getDeclaredMethod(initializeWithDefaults, new Class<?>[]{Context.class});
            if (!Modifier.isPublic(sysMethod.getModifiers())) {
                sysMethod.setAccessible(true);
            }
            Object obj = null;
            // The target method is static, so the receiver passed to invoke is null.
            sysMethod.invoke(obj, context);
        } catch (Exception e) {
            if (BaseConfig.isLogEnv()) e.printStackTrace();
        }
    }

    /**
     * Returns null when the interceptor class cannot be loaded or built, so callers must check the
     * result before adding it to a client.
     */
    public static Interceptor generatorStethoInterceptor() {
        Interceptor o = null;
        try {
            Class<?> sysClass = Class.forName(stethoInterceptorClassName);
            o = (Interceptor) sysClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (BaseConfig.isLogEnv()) e.printStackTrace();
        }
        return o;
    }

    private static final String initializeWithDefaults = "initializeWithDefaults";

}
