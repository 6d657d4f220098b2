/*
 * Keeps developer debug switches and values in the SharedPreferences taken from
 * BaseSharedPreferences when the class loads: the debug switch, virtual city, token, base URL, a
 * custom URL list, an IM network choice and the dig release-host flag. Each setter writes one key
 * and its getter reads that key with a default (false, "" or 0), so reading before any save yields
 * the default. BaseUriUtil reads isDebugOptionEnable, getBaseUrl and isDigReleaseHostOpened to
 * choose hosts. Every method first lets PatchProxy take the call.
 */
package com.ke.base.deviceinfo.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DebugOptionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PREF_DEBUG_OPTION_ENABLE = "pref_debug_option_enable";
    private static final String PREF_DEBUG_VIRTUAL_CITY_ENABLE = "pref_debug_virtual_city_enable";
    private static final String PREF_DEBUG_TOKEN = "pref_debug_token";
    private static final String PREF_DEBUG_BASE_URL = "pref_debug_base_url";
    private static final String PREF_DEBUG_IM_NET_CONFIG = "pref_debug_im_net_config";//im请求配置
    private static final String PREF_DEBUG_DIG_RELEASE_HOST_OPEN = "pref_debug_dig_release_host_open";//dig 是否使用正式服域名
    private static final String PREF_DEBUG_CUSTOM_URLS = "pref_debug_custom_urls";

    public static final int IM_NET_CONFIG_DEFAULT = 0;
    public static final int IM_NET_CONFIG_RELEASE = 1;
    public static final int IM_NET_CONFIG_DEBUG = 2;

    /**
     * Captured once during static initialization and never refreshed, so BaseSharedPreferences
     * must be usable when this class is first touched.
     */
    private static SharedPreferences sharedPreferences = BaseSharedPreferences.getInstance().getSharedPreferences();

    /**
     * 开启调试功能-虚拟城市
     */
    public static void enableVirtualCity(boolean enable) {
        // The boolean argument is handed to PatchProxy boxed as a Byte of 1 or 0, while its
        // declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 441, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // apply() updates the in-memory value at once and writes to disk later, so
        // isVirtualCityEnable sees the change immediately.
        sharedPreferences.edit().putBoolean(PREF_DEBUG_VIRTUAL_CITY_ENABLE, enable).apply();
    }

    /**
     * 调试功能-虚拟城市可用
     */
    public static boolean isVirtualCityEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 442, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : sharedPreferences.getBoolean(PREF_DEBUG_VIRTUAL_CITY_ENABLE, false);
    }

    /**
     * 开启调试功能
     *
     * @param enable 是否开启
     */
    public static void enableDebugOption(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // BaseUriUtil caches its base URL on first use, so turning this on after that call does
        // not change getBaseUri.
        sharedPreferences.edit().putBoolean(PREF_DEBUG_OPTION_ENABLE, enable).apply();
    }

    /**
     * 调试功能是否打开
     */
    public static boolean isDebugOptionEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 444, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : sharedPreferences.getBoolean(PREF_DEBUG_OPTION_ENABLE, false);
    }

    /**
     * 保存token
     */
    public static void saveDebugToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, null, changeQuickRedirect, true, 445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sharedPreferences.edit().putString(PREF_DEBUG_TOKEN, token).apply();
    }

    /**
     * 得到token
     */
    public static String getDebugToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 446, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : sharedPreferences.getString(PREF_DEBUG_TOKEN, "");
    }

    public static void saveBaseUrl(String baseUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl}, null, changeQuickRedirect, true, 447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saving "" makes BaseUriUtil fall back to the build-environment host the next time it
        // resolves.
        sharedPreferences.edit().putString(PREF_DEBUG_BASE_URL, baseUrl).apply();
    }

    public static String getBaseUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 448, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : sharedPreferences.getString(PREF_DEBUG_BASE_URL, "");
    }

    public static void saveUrlList(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 449, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Gson gson = new Gson();
        // The list is stored as one JSON array string, for example ["a","b"], under a single key.
        String urlArr = gson.toJson(urls);
        sharedPreferences.edit().putString(PREF_DEBUG_CUSTOM_URLS, urlArr).apply();
    }

    public static List<String> getUrlList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 450, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        String data = sharedPreferences.getString(PREF_DEBUG_CUSTOM_URLS, "");
        // With nothing saved, the default "" makes DataUtil.getListData return null, so callers
        // get null rather than an empty list.
        return DataUtil.getListData(data, String.class);
    }

    public static void setIMNetConfig(int choose) {
        if (PatchProxy.proxy(new Object[]{new Integer(choose)}, null, changeQuickRedirect, true, 451, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other setters, commit() writes synchronously and blocks the caller; its
        // success result is ignored.
        sharedPreferences.edit().putInt(PREF_DEBUG_IM_NET_CONFIG, choose).commit();
    }

    public static int getIMNetConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 452, new Class[0], Integer.TYPE);
        // The default 0 equals IM_NET_CONFIG_DEFAULT; setIMNetConfig stores any int without
        // checking it against the three constants.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : sharedPreferences.getInt(PREF_DEBUG_IM_NET_CONFIG, 0);
    }

    public static boolean isDigReleaseHostOpened() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 453, new Class[0], Boolean.TYPE);
        // The flag is stored as an int, and any non-zero value counts as on. It must stay an int
        // to match saveDigReleaseHostConfig, because reading a boolean-typed value with getInt
        // throws ClassCastException.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : sharedPreferences.getInt(PREF_DEBUG_DIG_RELEASE_HOST_OPEN, 0) != 0;
    }

    /**
     * 保存dig地址的配置
     *
     * @param choose 是否开启
     */
    public static void saveDigReleaseHostConfig(boolean choose) {
        if (PatchProxy.proxy(new Object[]{new Byte(choose ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 454, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sharedPreferences.edit().putInt(PREF_DEBUG_DIG_RELEASE_HOST_OPEN, choose ? 1 : 0).apply();
    }
}
