/*
 * Registers one activity route under a single scheme and no method routes, so only this exact URI
 * key reaches the activity.
 */
package com.cydetec.router2;

import com.prirevio.flutter.base.view.SimpleFlutterActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class Prirevio_flutter_basic_pluginRouteTable implements RouteTable {
    public Prirevio_flutter_basic_pluginRouteTable() {
    }

    public void getMethodMapping(Map<String, Method> methodMap) {
    }

    public void getClassMapping(Map<String, Class<?>> classMap) {
        classMap.put("cydetec://flutter/simplepage", SimpleFlutterActivity.class);
    }
}
