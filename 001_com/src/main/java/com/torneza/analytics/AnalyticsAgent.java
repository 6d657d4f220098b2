/*
 * Sends usage events to the Umeng MobclickAgent, using event ids inherited from IAnalytics. Of the
 * fixed events, only the banner one carries attributes: getCommonParams supplies the current city
 * name and bannerAnalytics adds the action URL, while the onEvent overloads forward a
 * caller-chosen id and optional map.
 */
package com.torneza.analytics;

import com.torneza.im.MyApplication;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：（ 具体业务的埋点实现类）
 */
public class AnalyticsAgent implements IAnalytics {
    static {
        // Boolean.FALSE unboxes to false, so this body never runs and Hack.class is only
        // referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void bannerAnalytics(String actionUrl) {
        Map<String, String> map = getCommonParams();
        map.put("actionUrl", actionUrl);
        MobclickAgent.onEvent(MyApplication.getInstance(), BANNER, map);
    }

    public static void houseCardMClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), HOUSE_CARD_M_CLICK);
    }

    public static void houseCardLinkClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), HOUSE_CARD_LINK_CLICK);
    }

    private static Map<String, String> getCommonParams() {
        // A fresh map on each call, so bannerAnalytics can add actionUrl without it leaking into
        // later events.
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", MyApplication.getInstance().getSharedPreferencesFactory().getCityCode().name);
        return params;
    }

    public static void onEvent(String index) {
        MobclickAgent.onEvent(MyApplication.getInstance().getContext(), index);
    }

    public static void onEvent(String index, Map<String, String> map) {
        MobclickAgent.onEvent(MyApplication.getInstance().getContext(), index, map);
    }
}
