/*
 * Reports user events through MobclickAgent.onEventValue, always with the MyApplication context
 * and a value of 0. homeSearchClick adds the city from getCommonParams, houselistItemClick sends
 * one entry-point parameter, and the onEvent overloads forward a caller's event id and an optional
 * map.
 */
package com.torneza.newhouse.analytics;

import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsAgent {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void homeSearchClick() {
        MobclickAgent.onEventValue(MyApplication.getInstance(), IAnalytics.HOME_SEARCH_CLICK, getCommonParams(), 0);
    }

    public static void houselistItemClick(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(IAnalytics.HOUSELIST_FROM, value);
        MobclickAgent.onEventValue(MyApplication.getInstance(), IAnalytics.HOUSELIST_CLICK, params, 0);
    }

    private static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // The city is read from preferences on every call, so each event carries the current city.
        params.put("city", BaseSharedPreferences.getCityCode().name);
        return params;
    }

    public static void onEvent(String event, Map<String, String> params) {
        MobclickAgent.onEventValue(MyApplication.getInstance(), event, params, 0);
    }

    public static void onEvent(String event) {
        // Passes a null map, so the event carries no parameters.
        MobclickAgent.onEventValue(MyApplication.getInstance(), event, null, 0);
    }
}
