/*
 * Route table for the rules tests. It maps one page URI to the plain Activity class and one method
 * URI to the static describe method, which joins its three parameters into one string so the tests
 * can see how each was filled.
 */
package com.cydetec.router2;

import android.app.Activity;
import android.os.Bundle;

import com.cydetec.router2.annotation.Param;

import java.lang.reflect.Method;
import java.util.Map;

/** A module table as the plug-in's are, found by its name "rules_test". */
public class Rules_testRouteTable implements RouteTable {
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("lianjialink://test/screen", Activity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {
        // Finds describe by name among the declared methods, so the router receives the Method
        // with its parameter annotations.
        for (Method method : Rules_testRouteTable.class.getDeclaredMethods()) {
            if (method.getName().equals("describe")) {
                map.put("lianjialink://test/method/describe", method);
            }
        }
    }

    /**
     * name accepts either the key name or the key title and defaults to none; id falls back to 0
     * when absent, as the method-route test shows.
     */
    static String describe(@Param("id") int id, @Param(value = {"name", "title"}, strDef = "none") String name,
                           @Param("bundle") Bundle bundle) {
        return id + ":" + name + ":" + (bundle == null ? "-" : bundle.getString("k"));
    }
}
