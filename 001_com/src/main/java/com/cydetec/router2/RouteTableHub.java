/*
 * Holds the route maps and application context that every module shares, as static state.
 * Router.init sets mAppContext, and Router.registerModules has each module's RouteTable add its
 * entries to classTable and methodTable.
 */
package com.cydetec.router2;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Every registered module's routes, by complete uri ("scheme://host/path").
 */
public class RouteTableHub {
    public static Context mAppContext;
    public static final Map<String, Class<?>> classTable = new HashMap<>();
    public static final Map<String, Method> methodTable = new HashMap<>();
    public static final Map<String, Class<?>> classInterceptorTable = new HashMap<>();
    public static final Map<String, Class<?>> injectors = new HashMap<>();
}
