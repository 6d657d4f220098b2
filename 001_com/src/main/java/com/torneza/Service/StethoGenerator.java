/*
 * Reaches Stetho only by reflection, so this code compiles and runs whether or not the library is
 * present. One method looks up and invokes Stetho's static initializeWithDefaults(Context), and
 * the other creates a StethoInterceptor through its no-argument constructor. Any failure is
 * printed and swallowed.
 */
package com.torneza.Service;

import android.content.Context;

import com.cydetec.nuwa.Hack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import okhttp3.Interceptor;

public class StethoGenerator {

    protected static final String stethoInterceptorClassName = "com.facebook.stetho.okhttp3.StethoInterceptor";
    protected static final String stethoClassName = "com.facebook.stetho.Stetho";
    private static final String initializeWithDefaults = "initializeWithDefaults";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initializeWithDefaults(Context context){
        try {
            Class<?> clazz = Class.forName(stethoClassName);
            // getDeclaredMethod finds a method of any access declared on that class itself. A
            // non-public match is made accessible before invoking it.
            Method methodInitializeWithDefaults = clazz.getDeclaredMethod(initializeWithDefaults, Context.class);
            if (!Modifier.isPublic(methodInitializeWithDefaults.getModifiers())){
                methodInitializeWithDefaults.setAccessible(true);
            }
            // The receiver is null because the method is invoked as a static method. A missing
            // class, a missing method or a failing invocation all end in the catch below.
            methodInitializeWithDefaults.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Interceptor generatorStethoInterceptor(){
        Interceptor interceptor = null;
        try {
            Class<?> sysClass = Class.forName(stethoInterceptorClassName);
            // On any failure, interceptor stays null, so a caller receives null rather than an
            // exception.
            interceptor = (Interceptor) sysClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interceptor;
    }

}
