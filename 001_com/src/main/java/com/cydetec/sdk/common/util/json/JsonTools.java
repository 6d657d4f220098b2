/*
 * Serializes objects to JSON through two shared Gson instances, one compact and one indented for
 * reading.
 */
package com.cydetec.sdk.common.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonTools {
    private static final Gson GSON = new Gson();
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    public static String toJson(Object object, Type type) {
        // Passing the Type keeps generic element types that the object's runtime class loses.
        return GSON.toJson(object, type);
    }

    public static String toPrettyJsonString(Object object) {
        return PRETTY_GSON.toJson(object);
    }
}
