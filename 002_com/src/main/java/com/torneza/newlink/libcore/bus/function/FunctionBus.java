/*
 * Static registry linking interface names to implementing objects: addFunction stores an object
 * and getFunction looks it up by interface, both through sFunctionClassMap.
 */
package com.torneza.newlink.libcore.bus.function;

import java.util.HashMap;
import java.util.Map;

/**
 * Function总线
 */

public class FunctionBus {

    private FunctionBus() {
        throw new AssertionError("no instance");
    }


    private static final String TAG = "FunctionBus";

    public static Map<String, Object> sFunctionClassMap = new HashMap<>();

    public static void addFunction(Object obj) {
        // Keys come only from interfaces the object's own class declares directly, and registering
        // another object for the same interface overwrites the first.
        Class[] interfaces = obj.getClass().getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class clazz = interfaces[i];
            sFunctionClassMap.put(clazz.getName(), obj);
        }


    }


    public static <T> T getFunction(Class<T> cls) {
        return (T) sFunctionClassMap.get(cls.getName());
    }
}
