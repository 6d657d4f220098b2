/*
 * Serializes objects to JSON and reads JSON arrays into lists through one shared Gson whose two
 * exclusion strategies read the same @Ignore annotation: writing skips fields with ignoreTransform
 * set, reading skips fields with ignoreParse set.
 */
package com.cydetec.common.browser.util;

import com.cydetec.common.browser.gson.Ignore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Json in and out, leaving out the fields marked @Ignore.
 */
public class DataParseUtil {
    private static final Gson GSON = new GsonBuilder()
            .addSerializationExclusionStrategy(new IgnoreStrategy(false))
            .addDeserializationExclusionStrategy(new IgnoreStrategy(true))
            .create();

    private static class IgnoreStrategy implements ExclusionStrategy {
        private final boolean mParse;

        IgnoreStrategy(boolean parse) {
            mParse = parse;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Ignore ignore = f.getAnnotation(Ignore.class);
            return ignore != null && (mParse ? ignore.ignoreParse() : ignore.ignoreTransform());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * For example, "[1,2]" with Integer[].class gives [1, 2]; malformed JSON or a null result
     * gives an empty list, and the result is always a new ArrayList the caller may change.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T[]> cls) {
        try {
            T[] array = GSON.fromJson(json, cls);
            return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }
}
