/*
 * Contributes method routes only. getMethodMapping scans BaseUrlManager's declared methods by name
 * and registers the getter and the setter each under two scheme URIs. Because put overwrites, an
 * overloaded name would leave whichever method came last in getDeclaredMethods' unspecified order.
 */
package com.cydetec.router2;

import com.cydetec.flutter.im.net.utils.BaseUrlManager;

import java.lang.reflect.Method;
import java.util.Map;

public class Flutter_im_basic_pluginRouteTable implements RouteTable {
    public Flutter_im_basic_pluginRouteTable() {
    }

    public void getMethodMapping(Map<String, Method> methodMap) {
        for(Method m : BaseUrlManager.class.getDeclaredMethods()){
            if(m.getName().equals("getFlutterBaseUrl")){
                methodMap.put("lianjialink://im/getbaseurl", m);
                methodMap.put("lianjiaalliance://im/getbaseurl", m);
            }
            if(m.getName().equals("setFlutterBaseUrl")){
                methodMap.put("lianjialink://im/setbaseurl", m);
                methodMap.put("lianjiaalliance://im/setbaseurl", m);
            }
        }
    }

    public void getClassMapping(Map<String, Class<?>> classMap) {
    }
}
