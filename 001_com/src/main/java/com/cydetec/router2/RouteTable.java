package com.cydetec.router2;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * One module's routes. Router.registerModules finds a module's table by its name
 * ("lib_core" is Lib_coreRouteTable) and lets it fill the shared maps.
 */
public interface RouteTable {
    void getClassMapping(Map<String, Class<?>> map);

    void getMethodMapping(Map<String, Method> map);
}
