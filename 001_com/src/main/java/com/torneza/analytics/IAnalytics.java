/*
 * Holds the string event ids sent to the analytics service, and AnalyticsAgent implements this
 * interface to use them unqualified. Each String field is implicitly public static final and a
 * compile-time constant, so a read is inlined where it is used and does not initialize the
 * interface. Only begin$ forces initialization, because its value comes from a static method call.
 */
package com.torneza.analytics;

import com.cydetec.nuwa.Hack;

public interface IAnalytics {
    /**
     * Not a constant expression, so its initializer calls begin$() when the interface is
     * initialized, and the value is always true.
     */
    boolean begin$ = begin$();

    /**
     * The if body never runs because Boolean.FALSE unboxes to false, so the method only references
     * Hack.class and returns true. A static interface method needs Java 8 or later.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /***** 合同埋点 ******/
    /* 上方埋点 */
   String INDEX_CUS_ADD_CLICK = "Index_cus_add_click";
   /**
    * These values start with a capital "Index_". Each string is sent exactly as written, so
    * editing a value changes the event id that is recorded.
    */
   String INDEX_HOUSE_SEARCH_CLICK = "Index_house_search_click";
   String INDEX_HOUSE_ADD_CLICK = "Index_house_add_click";
    /* 合同模块埋点 */
   String INDEX_CONTRACT_CLICK = "Index_contract_click";
   String INDEX_DEAL_CLICK = "Index_deal_click";

   String INDEX_YUEDAIKAN_CLICK = "Index_yuedaikan_click";
   String INDEX_VIDEO_CLICK = "Index_video_click";
   String INDEX_SCHOOL_CLICK = "Index_School_click";
   String INDEX_MICROSTORE_CLICK = "Index_microstore_click";
   String INDEX_BIANQUE_CLICK = "Index_bianque_click";
    /* 业主圈模块埋点 */
   String INDEX_OWNER_CLICK = "Index_owner_click";
   String INDEX_ADDRESS_CLICK = "Index_address_click";
   String INDEX_DISCUSS_CLICK = "Index_discuss_click";
    /* 更多模块埋点 */
   String INDEX_CALCULATOR_CLICK = "Index_calculator_click";
   String INDEX_ANSWER_CLICK = "Index_answer_click";
   String INDEX_FAQ_CLICK = "Index_faq_click";
   String INDEX_FEEDBACK_CLICK = "Index_feedback_click";

    /***** 发现业主页埋点 ******/
   String CUS_INDEX_LOAD = "cus_index_load";
   String CUS_INDEX_CALL_CLICK = "cus_index_call_click";
   String CUS_INDEX_IM_CLICK = "cus_index_IM_click";
   String CUS_INDEX_STAR_CLICK = "cus_index_star_click";
   String CUS_INDEX_SORT_CLICK = "cus_index_sort_click";
   String CUS_INDEX_LABEL_CLICK = "cus_index_label_click";
   String CUS_INDEX_INVALID_CLICK = "cus_index_invalid_click";
   String CUS_INDEX_HOLD_CLICK = "cus_index_hold_click";
   String CUS_INDEX_AGENT_CLICK = "cus_index_agent_click";
   String CUS_INDEX_SEARCH_CLICK = "cus_index_search_click";
   String CUS_INDEX_ADD_CLICK = "cus_index_add_click";
   String CUS_INDEX_MORE_CLICK = "cus_index_more_click";

   String CUS_ADD_ADD_LOAD = "cus_add_add_load";
   String CUS_ADD_SAVE_CLICK = "cus_add_save_click";

   String CUS_DETAIL_LOAD = "cus_detail_load";
   String CUS_DETAIL_SHOW_CLICK = "cus_detail_show_click";
   String CUS_DETAIL_YUEKANFANG_CLICK = "cus_detail_yuekanfang_click";
   String CUS_DETAIL_REMARK_CLICK = "cus_detail_remark_click";
   String CUS_DETAIL_JIEDU_CLICK = "cus_detail_jiedu_click";
   String CUS_DETAIL_XIAOXI_CLICK = "cus_detail_xiaoxi_click";
   String CUS_DETAIL_CONTRACT_CLICK = "cus_detail_contract_click";
   /**
    * CONTRACK appears only in the constant names here and below, while the values sent use
    * "contract".
    */
   String CUS_DETAIL_CONTRACK_IM_CLICK = "cus_detail_contract_IM_click";
   String CUS_DETAIL_CONTRACK_CALL_CLICK = "cus_detail_contract_call_click";
   String CUS_DETAIL_CONTRACT_MESSAGE_CLICK = "cus_detail_contract_message_click";
   String CUS_DETAIL_TRANS_CLICK = "cus_detail_trans_click";

   String CUS_REMARKLIST_LOAD = "cus_remarklist_load";
   String CUS_REMARKLIST_REMARK_CLICK = "cus_remarklist_remark_click";

   String CUS_SHOWLIST_LOAD = "cus_showlist_load";
   String CUS_SHOWLIST_TIME_CLICK = "cus_showlist_time_click";
   String CUS_SHOWLIST_HOUSE_CLICK = "cus_showlist_house_click";
   String CUS_SHOWLIST_KIND_CLICK = "cus_showlist_kind_click";



    /***** 发现业主房源页面埋点 ******/
   String HOU_INDEX_LOAD = "hou_index_load";
   String HOU_INDEX_SEARCH_CLICK = "hou_index_search_click";
   String HOU_INDEX_ALL_CLICK = "hou_index_all_click";
   String HOU_INDEX_PRICE_CLICK = "hou_index_price_click";
   String HOU_INDEX_BEDROOM_CLICK = "hou_index_bedroom_click";
   String HOU_INDEX_MORE_CLICK = "hou_index_more_click";

   String HOU_ADD_ADD_LOAD = "hou_add_add_load";
   String HOU_ADD_SAVE_CLICK = "hou_add_save_click";

    /*****房源详情页埋点******/
   String HOU_DETAIL_DETAIL_LOAD = "hou_detail_detail_load";
   String HOU_DETAIL_MESSAGE_CLICK = "hou_detail_message_click";
   String HOU_DETAIL_PHOTO_CLICK = "hou_detail_photo_click";
   String HOU_DETAIL_ADDRESS_CLICK = "hou_detail_address_click";
   String HOU_DETAIL_SHOW_CLICK = "hou_detail_show_click";
   String HOU_DETAIL_GENJIN_CLICK = "hou_detail_genjin_click";
   String HOU_DETAIL_XIEGENJIN_CLICK = "hou_detail_xiegenjin_click";
   String HOU_DETAIL_SHARE_CLICK = "hou_detail_share_click";
   String HOU_DETAIL_CONTRACT_MESSAGE_CLICK = "hou_detail_contract_message_click";
   String HOU_DETAIL_CONTRACT_CALL_CLICK = "hou_detail_contract_call_click";
   String HOU_DETAIL_CONTRACK_CLICK = "hou_detail_contract_click";

   /**
    * These five names end in CLICK but their values end in _load, so the recorded ids are load
    * events.
    */
   String HOU_INFORMATION_CLICK = "hou_information_load";
   String HOU_SHOW_CLICK = "hou_show_load";
   String HOU_REMARK_CLICK = "hou_remark_load";
   String HOU_XIEGENJIN_CLICK = "hou_xiegenjin_load";
   String HOU_COMMUNITY_CLICK = "hou_community_load";

   /**
    * Unlike the hou_detail_ ids above, this value starts with house_detail_.
    */
   String HOUSE_FOLLOW_CLICK = "house_detail_follow_click";

    /**
     * 房源分享到达埋点
     */
   String SHARE_FRIEND = "share_friendcycle_suc";
   /**
    * The friend-circle, WeChat, QQ, Qzone and Weibo ids end in _suc, while the link, SMS,
    * copy-link and browser ids end in _click.
    */
   String SHARE_LINK = "share_link_click";
   String SHARE_SMS = "share_message_click";
   String SHARE_WEIXIN = "share_wechat_suc";
   String SHARE_QQ = "share_qq_suc";
   String SHARE_QZONE = "share_qzone_suc";
   String SHARE_WEIBO = "share_weibo_suc";
   String SHARE_COPY_LINK = "share_copylink_click";
   String SHARE_BROWSER = "share_openinsafari_click";

   String INDEX_LOAD = "index_load";
   /**
    * AnalyticsAgent.houseCardMClick and houseCardLinkClick send this id and the next one with no
    * attributes.
    */
   String HOUSE_CARD_M_CLICK = "house_card_m_click";
   String HOUSE_CARD_LINK_CLICK = "house_card_link_click";
   /**
    * AnalyticsAgent.bannerAnalytics sends this id with the city name and the banner's action URL.
    */
   String BANNER = "banner";

   /**
    * The names say weekly report, but the values begin with house_detail_weekly.
    */
   String WEEKLY_REPORT_LOAD = "house_detail_weekly_load";
   String WEEKLY_REPORT_TIPS = "house_detail_weekly_tips_load";
   String WEEKLY_REPORT_CLICK = "house_detail_weekly_click";

    /* 微聊打点 */
   String HX_MINE_LOAD = "hx_mine_load";
   /**
    * Ids from here on use the hx_ prefix, and their names follow the values word for word.
    */
   String HX_MINE_HOMEPAGE_CLICK = "hx_mine_homepage_click";
   String HX_MINE_RANK_CLICK = "hx_mine_rank_click";
   String HX_MINE_XP_CLICK = "hx_mine_xp_click";
   String HX_MINE_LEVEL_CLICK = "hx_mine_level_click";

    /* 微聊任务打点 */
   String HX_MYTASK_LOAD = "hx_mytask_load";
   String HX_MYTASK_DEVELOPTASK_CLICK = "hx_mytask_developtask_click";
   String HX_MYTASK_DAILYTASK_CLICK = "hx_mytask_dailytask_click";
   String HX_MYTASK_VIEWDETAILS_CLICK = "hx_mytask_viewdetails_click";

    /* 任务详情打点 */
   String HX_TASKDETAILS_LOAD = "hx_taskdetails_load";
}
