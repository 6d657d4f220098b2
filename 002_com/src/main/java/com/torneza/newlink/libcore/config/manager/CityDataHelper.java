/*
 * Keeps per-city configuration records as JSON strings in a named ACache and fetches missing ones
 * from the server through CoreApi. Lookups read the cache first. On a miss they start a request,
 * and a successful response both reaches the caller's IGetData callback and is written back to the
 * cache, so a later lookup for that city finds it. Requests share the static mCall, and starting
 * one cancels the one before it. The current-city helpers read the city code from
 * BaseSharedPreferences and run it through the same lookup.
 */
package com.torneza.newlink.libcore.config.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torneza.newlink.libbase.config.storage.ACache;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 城市配置信息的缓存与加载
 */
public class CityDataHelper {

    /**
     * Appended to the city code to form the cache key, so city code "1101" is stored under
     * "1101cityInfo".
     */
    public static final String KEY = "cityInfo";
    public static final String CONFIG_NAME = "cityinfo_1";
    // 默认上线时间
    public static final long DEFAULT_ONLINE_TIME = 1456761600L;
    private static ACache mACache;
    /**
     * Last request started by loadData, held so the next loadData call can cancel it before
     * starting its own.
     */
    private static HttpCall<Result<CityCodeInfo>> mCall;

    public static ACache getCache() {
        // Created on first use from the LibConfig context, then reused by the other methods here.
        if (mACache == null) {
            mACache = ACache.get(LibConfig.getContext(), CONFIG_NAME);
        }
        return mACache;
    }

    public static void clearCache() {
        getCache().clear();
    }

    /**
     * 根据code值获取城市相关信息
     *
     * @param cityCode
     * @return CityCodeInfo
     */
    public static CityCodeInfo loadCityCodeData(String cityCode) {
        return loadCityCodeData(cityCode, null);
    }

    /**
     * 根据code值获取城市相关信息
     *
     * @param cityCode
     * @param callBack 城市配置获取时回调
     * @return CityCodeInfo
     */
    public static CityCodeInfo loadCityCodeData(String cityCode, IGetData<CityCodeInfo> callBack) {
        final CityCodeInfo result;
        // A cache hit returns the record at once. A miss starts loadData and returns null, so the
        // fetched record reaches the caller only through callBack, or through a later call once
        // the response has been cached.
        result = getCityDataInfo(cityCode);

        if (result != null) {
            return result;
        } else {
            loadData(cityCode, callBack);
        }
        return null;
    }

    public static void loadCityData(String cityCode, IGetData<CityCodeInfo> callBack) {
        CityCodeInfo cityDataInfo = getCityDataInfo(cityCode);

        // With a callback, a hit is reported synchronously through end(info, true) without
        // start(). A miss, or any call with a null callback, goes to loadData, so a hit with no
        // callback still requests the record again.
        if (cityDataInfo != null && callBack != null) {
            callBack.end(cityDataInfo, true);
        } else {
            loadData(cityCode, callBack);
        }
    }

    @Nullable
    private static CityCodeInfo getCityDataInfo(String cityCode) {
        String asString = getCache().getAsString(createKey(cityCode));
        CityCodeInfo result;
        // An absent or empty cache entry yields null; anything else is parsed from JSON by
        // DataUtil.getData.
        if (!TextUtils.isEmpty(asString)) {
            result = DataUtil.getData(asString, CityCodeInfo.class);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 根据当前城市配置,获取城市缩写
     *
     * @return String
     */
    @Nullable
    public static String getCurrCityAbbr() {
        String cityAbbr = null;
        CityCodeBean cityCode = BaseSharedPreferences.getInstance().getCityCode();

        // Null when no city code is stored or it is empty, and also null on a cache miss while
        // getCityAbbr's fetch runs.
        if (cityCode != null && !TextUtils.isEmpty(cityCode.code)) {
            String code = cityCode.code;
            cityAbbr = getCityAbbr(code);
        }
        return cityAbbr;
    }

    @Nullable
    public static String getCityAbbr(String cityCode) {
        CityCodeInfo cityCodeData = loadCityCodeData(cityCode);
        return cityCodeData != null ? cityCodeData.abbr : null;
    }

    /**
     * 根据当前城市配置,获取上线日期(时间戳)
     *
     * @return long
     */
    public static long getCurrCityOnLineTime() {
        // Same value as DEFAULT_ONLINE_TIME; kept when there is no current city or its record is
        // not cached yet.
        long onLineTime = 1456761600L;
        CityCodeInfo cityCodeInfo = getCurrCityDataInfo();
        if (cityCodeInfo != null) {
            onLineTime = cityCodeInfo.since;
        }
        return onLineTime;
    }

    /**
     * @return CityCodeInfo
     */
    @Nullable
    public static CityCodeInfo getCurrCityDataInfo() {
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        CityCodeInfo result = null;
        if (cityCodeBean != null && !TextUtils.isEmpty(cityCodeBean.code)) {
            result = loadCityCodeData(cityCodeBean.code);
        }
        return result;
    }

    /**
     * 获取当前城市信息时如果没有获取到则调用该方法
     */
    public static void loadCurrData() {
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        if (cityCodeBean != null && !TextUtils.isEmpty(cityCodeBean.code)) {
            loadData(cityCodeBean.code);
        }
    }

    public static void loadData(String cityCode) {
        loadData(cityCode, null);
    }

    public static void loadData(String cityCode, final IGetData<CityCodeInfo> callBack) {
        // Cancelling the previous request means that when calls overlap, the last one started is
        // the one left running.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(CoreApi.class).getCityData(cityCode);

        if (callBack != null) {
            callBack.start();
        }

        mCall.enqueue(new SimpleCallback<Result<CityCodeInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<CityCodeInfo>> call, Result<CityCodeInfo> result) {
                // A null result, a nonzero errno or missing data each report end(null, false) and
                // leave the cache unchanged.
                if (result == null || result.errno != 0 || result.data == null) {
                    if (callBack != null) {
                        callBack.end(null, false);
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.end(result.data, true);
                }
                // The cache key comes from the returned record's code rather than the requested
                // cityCode, and the write happens after the callback has run.
                getCache().put(createKey(result.data.code), DataUtil.toJson(result.data));
            }
        });
    }


    private static String createKey(String cityCode) {
        return cityCode + KEY;
    }
}
