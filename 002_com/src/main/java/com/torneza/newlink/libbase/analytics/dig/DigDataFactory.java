/*
 * Builds one DigPostItemData record per analytics event. It fills in user id and city from the
 * saved login result, the session, the current time, the app version and a fixed product id. It
 * then copies referer and ui code from the dig parameter map and turns the action map into a Gson
 * JsonObject. DigStatisticsManager calls constructUploadData and hands the record to its upload
 * client, and the nested interfaces hold the parameter keys and event id strings that callers pass
 * in.
 */
package com.torneza.newlink.libbase.analytics.dig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.common.dig.DigPostItemData;

import java.util.HashMap;
import java.util.Map;

public final class DigDataFactory {

    public static final String DIG_PID_VALUE = "link_app_xinxuan";

    /**
     * The uiCode argument is never read; the ui code comes only from digParams under
     * DIG_UICODE_KEY, which is why post stores its uiKey there. A null or empty map leaves those
     * fields unset.
     */
    public static DigPostItemData constructUploadData(String eventId, String uiCode, HashMap<String, String> digParams,
            Map<String, Object> actionParams) {
        DigPostItemData item = new DigPostItemData();
        // With no saved login result, user id and city stay unset instead of failing, so events
        // can still be sent before login.
        if (BaseSharedPreferences.getInstance().getLoginResultInfo() != null) {
            item.setUcid(BaseSharedPreferences.getInstance().getLoginResultInfo().id);
            item.setCityId(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode);
        }
        item.setSsid(DigStatisticsManager.getSession());
        // The timestamp is epoch milliseconds as a string, taken when the record is built rather
        // than when it is uploaded.
        item.setTime(String.valueOf(System.currentTimeMillis()));
        item.setAppVersion(UriConfig.getDigVersionName());
        item.setProductId(DIG_PID_VALUE);
        item.setEventId(eventId);
        if (digParams != null && digParams.size() != 0) {
            if (digParams.containsKey(DigParamKey.DIG_REFERER_KEY)) {
                item.setRefer(digParams.get(DigParamKey.DIG_REFERER_KEY));
            }
            if (digParams.containsKey(DigParamKey.DIG_UICODE_KEY)) {
                item.setUiCode(digParams.get(DigParamKey.DIG_UICODE_KEY));
            }
        }
        if (actionParams != null && actionParams.size() != 0) {
            // action 参数以 JSON 对象上报
            JsonElement element = new Gson().toJsonTree(actionParams);
            // Gson maps a Map to a JsonObject, so {price=300, room=2} becomes
            // {"price":300,"room":2}; the instanceof check guards the cast, and a result that is
            // not an object leaves the action unset.
            if (element != null && element instanceof JsonObject) {
                item.setAction((JsonObject) element);
            }
        }
        return item;
    }

    /**
     * Keys looked up in digParams; DigStatisticsManager.post writes its uiKey under
     * DIG_UICODE_KEY.
     */
    public interface DigParamKey {
        /**
         * DIG 站外参数 ： 来源
         */
        String DIG_REFERER_KEY = "f";

        /**
         * DIG　埋点key
         */
        String DIG_UICODE_KEY = "key";
    }

    /**
     * Event id strings passed to setEventId; savePvEventWithAction sends PV_EVENT and
     * saveClickEventWithAction sends CLICK_EVENT.
     */
    public interface EventId {
        String PV_EVENT = "1,3"; //pv
        String CLICK_EVENT = "10240"; //点击事件
        String RECORD_VISITATION_EVENT="10345";



        String CLICK_ALL_COOPERATIVE_HOUSE = "10030_1";
        String CLICK_ONLY_COOPERATIVE_HOUSE = "10030_2";
        String CLICK_NO_COOPERATIVE_HOUSE = "10030_3";


        String CLICK_HOUSE_DETAIL_CONTRAST_ONE = "10031_1";
        String CLICK_HOUSE_DETAIL_CONTRAST_TWO = "10031_2";
        String CLICK_HOUSE_DETAIL_CONTRAST_THREE = "10031_3";
        String CLICK_HOUSE_DETAIL_CONTRAST_FOUR = "10031_4";
        String CLICK_HOUSE_DETAIL_CONTRAST_FIVE = "10031_5";

        String CLICK_HOUSE_DETAIL_CONTRAST_CALL = "10035";
        String CLICK_HOUSE_DETAIL_CONTRAST_CALL_SURE = "10035_1";
        String CLICK_HOUSE_DETAIL_CONTRAST_CALL_CANCEL = "10035_2";
        String CLICK_HOUSE_DETAIL_CONTRAST_FEEDBACK = "10036";
        String CLICK_HOUSE_DETAIL_CONTRAST_FOLD_UP = "10033";
        String CLICK_HOUSE_DETAIL_CONTRAST_UNFLOD = "10034";


        String CLICK_CUSTOM_LIST_DEMAND = "10039";

        String CLICK_CUSTOM_LIST_INTEHT = "10040";

        String CLICK_CUSTOM_LIST_HOUSE_CARD_ONE = "10041_1";
        String CLICK_CUSTOM_LIST_HOUSE_CARD_TWO = "10041_2";
        String CLICK_CUSTOM_LIST_HOUSE_CARD_THREE = "10041_3";
        String CLICK_CUSTOM_LIST_HOUSE_CARD_FOUR = "10041_4";
        String CLICK_CUSTOM_LIST_HOUSE_CARD_FIVE = "10041_5";

        String CLICK_CUSTOM_LIST_FEEDBACK = "10044";
        String CLICK_CUSTOM_LIST_DEMAND_FLOD_UP = "10042";
        String CLICK_CUSTOM_LIST_DEMAND_UNFLOD = "10043";



        String CLICK_CUSTOM_DETAIL_ONE = "10045_1";
        String CLICK_CUSTOM_DETAIL_TWO = "10045_2";
        String CLICK_CUSTOM_DETAIL_THREE = "10045_3";
        String CLICK_CUSTOM_DETAIL_FOUR = "10045_4";
        String CLICK_CUSTOM_DETAIL_FIVE = "10045_5";
        String CLICK_CUSTOM_DETAIL_FEEDBACK = "10048";
        String CLICK_CUSTOM_DETAIL_FOLD_UP = "10046";
        String CLICK_CUSTOM_DETAIL_UNFOLD = "10047";
    }

}
