/*
 * Static wrappers that send UI events to the MobclickAgent analytics SDK with the application
 * instance as context; banner clicks also attach a map holding the stored city name and the
 * banner's action URL.
 */
package com.torneza.im.analytics;

import com.torneza.im.MyApplication;
import com.torneza.im.config.BaseSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsAgent implements IAnalytics {

    public static void bannerAnalytics(String actionUrl) {
        Map<String, String> map = getCommonParams();
        map.put("actionUrl", actionUrl);
        MobclickAgent.onEvent(MyApplication.getInstance(), IAnalytics.BANNER, map);
    }

    public static void houseCardMClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(),IAnalytics.HOUSE_CARD_M_CLICK);
    }

    public static void houseCardLinkClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(),IAnalytics.HOUSE_CARD_LINK_CLICK);
    }

    /**
     * A new HashMap on each call, so callers can add keys without touching other events.
     */
    private static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap();
        map.put("city", BaseSharedPreferences.getCityCode().name);
        return map;
    }

    /**
     * Unlike the helpers above, these pass getContext() rather than the application object itself.
     */
    public static void onEvent(String event_id) {
        MobclickAgent.onEvent(MyApplication.getInstance().getContext(), event_id);
    }

    public static void onEvent(String event_id, Map<String, String> map) {
        MobclickAgent.onEvent(MyApplication.getInstance().getContext(), event_id, map);
    }
}
