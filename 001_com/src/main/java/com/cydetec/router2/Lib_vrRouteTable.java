/*
 * Maps one web view activity to the same route path under three URI schemes. No method routes are
 * added, so a call() request for this path finds nothing here.
 */
package com.cydetec.router2;

import com.cydetec.common.vr.webview.VrWebviewActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class Lib_vrRouteTable implements RouteTable {
    public Lib_vrRouteTable() {
    }

    public void getMethodMapping(Map<String, Method> methodMap) {
    }

    public void getClassMapping(Map<String, Class<?>> classMap) {
        classMap.put("lianjialink://vr/common/webview", VrWebviewActivity.class);
        classMap.put("lianjiaalliance://vr/common/webview", VrWebviewActivity.class);
        classMap.put("lianjiaatom://vr/common/webview", VrWebviewActivity.class);
    }
}
