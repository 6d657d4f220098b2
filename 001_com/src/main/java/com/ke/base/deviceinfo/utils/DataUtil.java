/*
 * Converts between JSON text and model objects. Single objects and serialization go through one
 * shared Gson instance, while lists are parsed with fastjson's JSON.parseArray. Both parse methods
 * trim the input with Tools.trim and turn any exception into a null return, so callers must check
 * for null. Each method first lets PatchProxy take the call through changeQuickRedirect.
 */
package com.ke.base.deviceinfo.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 将带有 有效Json字符串的Object转成一个定义；或将模型数据[自定义对象]生成一个有效Json字符串 的工具类
 */
public class DataUtil {

    /**
     * Created once in the static block and shared by all callers; being public and non-final,
     * reassigning it changes parsing everywhere.
     */
    public static Gson mGson;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DataUtil";

    static {
        mGson = new Gson();
    }

    /**
     * 提供将带有 有效Json字符串 的Object转成一个定义
     */
    public static <T> T getData(String jsonStr, Class<T> classOfT) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonStr, classOfT}, null, changeQuickRedirect, true, 437, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Any exception, malformed JSON included, is swallowed and null is returned, with nothing
        // logged.
        try {
            return mGson.fromJson(Tools.trim(jsonStr), classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getListData(String jsonStr, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonStr, clazz}, null, changeQuickRedirect, true, 438, new Class[]{String.class, Class.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            // Null or empty input returns null rather than an empty list;
            // DebugOptionUtil.getUrlList relies on this when nothing has been saved.
            if (!TextUtils.isEmpty(jsonStr)) {
                return JSON.parseArray(Tools.trim(jsonStr), clazz);
            }
            return null;
        } catch (Exception e) {
            // Unlike getData, a failed parse prints its stack trace before returning null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将模型数据生成有效Json字符串
     */
    public static String ObjectToJsonStr(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 439, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Gson writes a null argument as the text "null".
        return mGson.toJson(object);
    }
}
