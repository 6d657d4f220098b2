package com.cydetec.sdk.analytics.internal.util;

import com.google.gson.Gson;

/**
 * The analytics SDK's one Gson, which its callers share to turn parameters into JSON.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
