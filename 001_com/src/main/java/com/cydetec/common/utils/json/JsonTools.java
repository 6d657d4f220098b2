/*
 * Turns any object into JSON text with a single Gson instance shared by all calls.
 */
package com.cydetec.common.utils.json;

import com.google.gson.Gson;

/**
 * JSON with Gson.
 */
public class JsonTools {
    private static final Gson GSON = new Gson();

    private JsonTools() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
