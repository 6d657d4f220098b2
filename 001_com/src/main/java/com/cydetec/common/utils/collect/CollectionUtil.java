/*
 * Null-safe emptiness checks for collections, maps and arrays, plus a Gson-based conversion of a
 * bean to a flat string map for request parameters.
 */
package com.cydetec.common.utils.collect;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtil {
    /**
     * One shared Gson with default settings, so null fields are left out of the tree and never
     * reach the map.
     */
    private static final Gson GSON = new Gson();

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    /**
     * A request bean as request parameters: each field with a value under its JSON name (as
     * Gson writes the bean), as text; nested objects and lists as JSON.
     */
    public static Map<String, String> parseBean2Map(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        JsonElement tree = GSON.toJsonTree(bean);
        // A bean that serializes to a primitive or an array, such as a String or a List, has no
        // named fields and gives an empty map.
        if (!tree.isJsonObject()) {
            return map;
        }
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives use getAsString, so the number 2 gives "2" and a string gives its text
            // without quotes; objects and arrays keep their JSON text, e.g. a list of 1 and 2
            // gives "[1,2]".
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
