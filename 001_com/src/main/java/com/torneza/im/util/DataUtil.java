/*
 * Converts JSON text or a JSON asset file into objects, and objects back into JSON, through one
 * shared Gson instance; the exceptions each method catches come back as null.
 */
package com.torneza.im.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

public class DataUtil {
    private static final String TAG = DataUtil.class.getSimpleName();
    public static Gson mGson = new Gson();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析的数据结构与JAVA中定义的类对象不符合 ，所以报错，返回NULL 因为GSON都没有try catch会抛出异常
     */
    public static <T> T getData(String result, Class<T> cls) {
        T obj = null;
        try {
            // The input is trimmed and read leniently, so loosely formed JSON is still accepted.
            // Any exception, including a shape that does not fit cls, is logged and yields null.
            JsonReader reader = new JsonReader(new StringReader(StringUtil.trim(result)));
            reader.setLenient(true);
            obj = mGson.fromJson(reader, cls);
        } catch (Exception e) {
            LogUtil.e(TAG, "getData error msg is " + e.getMessage());
        }
        return obj;
    }

    public static String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    public static <T> T getObjectFromAssets(Class<T> cls, String assetFileName) {
        T t = null;
        try {
            InputStream in = UIUtils.getAssets().open(assetFileName);
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            // Only IOException is caught here, so a missing asset yields null, but a JSON syntax
            // error propagates to the caller.
            t = mGson.fromJson(reader, cls);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }

}
