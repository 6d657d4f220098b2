/*
 * Holds string keys for analytics action parameters, plus a small builder that gathers key/value
 * pairs into a map. That map fits the actionParams argument, which DigDataFactory turns into a
 * JSON action object with Gson. One key, LINKXINFANGAPP_CLICK, is also read back by
 * DigStatisticsManager to choose the ui code of a click event.
 */
package com.torneza.newlink.libbase.analytics.dig;

import java.util.HashMap;
import java.util.Map;

public class DigActionParams {
    public static final String TYPE = "type";
    public static final String KEYWORDS = "keywords";
    public static final String STATUS = "status";


    public static final String PAGE_TYPE ="page_type";

    public static final String SIGN = "sign";
    public static final String PROJECTID = "projectid";


    public static final String ALLOCID = "allocid";
    public static final String AREA = "area";
    public static final String CUSTOMERID = "customerid";
    public static final String PRICE = "price";
    public  static final String ROOM = "room";
    public  static final String SORT = "sort";
    public static final String INTENT = "intent";
    public static final String SIZE = "size";

    public static final String AGENT_ID = "agent_id";
    public static final String CUSTOMERPHONE = "customerphone";
    public static final String REGISTERID = "registerid";
    public static final String IS_SUGGESTION = "is_suggestion";


    public static final String IS_HISTORY = "is_history";
    public static final String DEAL_TIME = "deal_time";
    public static final String MAINTIME = "maintime";

    public static final String RANK_ID = "rank_id";

    public static final String PROJECT_NAME = "project_name";
    public static final String PROJECT_DOC_ID = "doc_id";

    public static final String PROJECT_PIC_ID = "pic_id";

   public static final String HOME_TAB = "home_tab";
    public static final String CUST_TAB = "cust_tab";
    public static final String ONLINE_CUST_TAB = "online_cust_tab";
    public static final String EXHIBITION_BOOTH_TAB = "booth_tab";
    public static final String RANK_TAB = "rank_tab";

    /**
     * saveClickEventWithAction reads this entry from the action map and casts it to String, so any
     * non-String value stored here makes that cast throw a ClassCastException.
     */
    public static final String LINKXINFANGAPP_CLICK = "linkxinfangapp_click";

    /**
     * Entries go into a HashMap, so a repeated key replaces the earlier value, and null keys and
     * values are accepted.
     */
    public static class Builder{
        private Map<String,Object> mActionMap;
        public Builder(){
            mActionMap = new HashMap<>();
        }

        /**
         * Returns this so calls can chain; for example, new Builder().put(TYPE, 1).put(STATUS,
         * "ok").build() yields a map with two entries.
         */
        public  Builder put(String key,Object value){
            mActionMap.put(key,value);
            return this;
        }

        public Map<String,Object> build(){
            // Returns the builder's own map, not a copy, so later put calls on the same builder
            // still change a map that has already been handed out.
            return mActionMap;
        }
    }
}
