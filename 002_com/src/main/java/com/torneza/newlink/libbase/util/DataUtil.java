/*
 * Converts objects to JSON and back through one shared Gson instance. Every parse that meets
 * malformed JSON returns null instead of throwing, and getListData turns that null into an empty
 * list, so callers of the list form never see null.
 */
package com.torneza.newlink.libbase.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Json in and out (Gson), and "--" for a value that is missing.
 */
public class DataUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getData(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return getData(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses into an array type such as Item[].class and then copies it into a growable ArrayList,
     * because the list from Arrays.asList alone has a fixed size.
     */
    public static <T> ArrayList<T> getListData(String json, Class<T[]> cls) {
        T[] array = getData(json, cls);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String getFormatValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
