/*
 * Constant event ids sent to the analytics SDK, grouped by id prefix: home, house list and detail,
 * customer list and detail, tasks, sharing and the cus_pot ids. Only the string values reach the
 * SDK, so renaming a constant changes nothing that is reported, while editing a value starts a new
 * event id. The SOURCE_ group is the one set not written in snake_case.
 */
package com.torneza.im.analytics;

public interface IAnalytics {

    /**
     * Home page ids; INDEX_LOAD is lower-case while the click ids start with a capital I, and the
     * values must be kept exactly as written.
     */
    String INDEX_LOAD = "index_load";
    String INDEX_HOUSE_ADD_CLICK = "Index_house_add_click";
    String INDEX_OWNER_CLICK = "Index_owner_click";
    String INDEX_CUS_ADD_CLICK = "Index_cus_add_click";
    String INDEX_MICROSTORE_CLICK = "Index_microstore_click";
    String INDEX_DISCUSS_CLICK = "Index_discuss_click";
    String INDEX_HOUSE_SEARCH_CLICK = "Index_house_search_click";
    String INDEX_YUEDAIKAN_CLICK = "Index_yuedaikan_click";
    String INDEX_VIDEO_CLICK = "Index_video_click";
    String INDEX_ANSWER_CLICK = "Index_answer_click";
    String INDEX_CALCULATOR_CLICK = "Index_calculator_click";
    String INDEX_SCHOOL_CLICK = "Index_School_click";
    String INDEX_ADDRESS_CLICK = "Index_address_click";
    String INDEX_FEEDBACK_CLICK = "Index_feedback_click";
    String INDEX_FAQ_CLICK = "Index_faq_click";
    String INDEX_DEAL_CLICK = "Index_deal_click";
    String INDEX_CONTRACT_CLICK = "Index_contract_click";
    String INDEX_BIANQUE_CLICK = "Index_bianque_click";
    /**
     * Its value uses a zb_ prefix instead of Index_.
     */
    String HOME_SALEREPORT_CLICK = "zb_index_click";

    /**
     * hou_index ids cover the search, more, price, bedroom and all controls.
     */
    String HOU_INDEX_SEARCH_CLICK = "hou_index_search_click";
    String HOU_INDEX_MORE_CLICK = "hou_index_more_click";
    String HOU_INDEX_PRICE_CLICK = "hou_index_price_click";
    String HOU_INDEX_BEDROOM_CLICK = "hou_index_bedroom_click";
    String HOU_INDEX_ALL_CLICK = "hou_index_all_click";
    /**
     * These five report ids ending in _load.
     */
    String HOU_COMMUNITY_CLICK = "hou_community_load";
    String HOU_INFORMATION_CLICK = "hou_information_load";
    String HOU_REMARK_CLICK = "hou_remark_load";
    String HOU_SHOW_CLICK = "hou_show_load";
    String HOU_XIEGENJIN_CLICK = "hou_xiegenjin_load";
    String HOU_INDEX_LOAD = "hou_index_load";
    /**
     * House detail clicks for genjin, share, photo and pl.
     */
    String HOU_DETAIL_GENJIN_CLICK = "hou_detail_genjin_click";
    String HOU_DETAIL_SHARE_CLICK = "hou_detail_share_click";
    String HOU_DETAIL_PHOTO_CLICK = "hou_detail_photo_click";
    String HOU_DETAIL_PL_CLICK = "hou_detail_pl_click";

    /**
     * Save clicks reported under pl_ or hou_detail_pl_ prefixes; the anniversary one is
     * pl_sq_save_click.
     */
    String PUZZLE_SAVE_CLICK = "pl_save_click";
    String PUZZLE_ANNIVERSARY_SAVE_CLICK = "pl_sq_save_click";
    String PUZZLE_HOUSE_DEFAULT_CLICK = "hou_detail_pl_default_save_click";
    String PUZZLE_HOUSE_HOUSE_CLICK = "hou_detail_pl_house_save_click";

    /**
     * One id for each listed pair of numbers in hou_detail_pl_N_M_qpl_click; a pair not listed
     * here, such as 2_2, has no constant.
     */
    String HOU_DETAIL_PL_1_1_QPL_CLICK = "hou_detail_pl_1_1_qpl_click";
    String HOU_DETAIL_PL_2_1_QPL_CLICK = "hou_detail_pl_2_1_qpl_click";
    String HOU_DETAIL_PL_3_1_QPL_CLICK = "hou_detail_pl_3_1_qpl_click";
    String HOU_DETAIL_PL_3_2_QPL_CLICK = "hou_detail_pl_3_2_qpl_click";
    String HOU_DETAIL_PL_4_1_QPL_CLICK = "hou_detail_pl_4_1_qpl_click";
    String HOU_DETAIL_PL_5_1_QPL_CLICK = "hou_detail_pl_5_1_qpl_click";
    String HOU_DETAIL_PL_5_2_QPL_CLICK = "hou_detail_pl_5_2_qpl_click";
    String HOU_DETAIL_PL_5_3_QPL_CLICK = "hou_detail_pl_5_3_qpl_click";
    String HOU_DETAIL_PL_6_1_QPL_CLICK = "hou_detail_pl_6_1_qpl_click";

    /**
     * House detail load, plus contact, call, message, show, xiegenjin and address clicks.
     */
    String HOU_DETAIL_DETAIL_LOAD = "hou_detail_detail_load";
    String HOU_DETAIL_CONTRACK_CLICK = "hou_detail_contract_click";
    String HOU_DETAIL_CONTRACT_CALL_CLICK = "hou_detail_contract_call_click";
    String HOU_DETAIL_CONTRACT_MESSAGE_CLICK = "hou_detail_contract_message_click";
    String HOU_DETAIL_MESSAGE_CLICK = "hou_detail_message_click";
    String HOU_DETAIL_SHOW_CLICK = "hou_detail_show_click";
    String HOU_DETAIL_XIEGENJIN_CLICK = "hou_detail_xiegenjin_click";
    String HOU_DETAIL_ADDRESS_CLICK = "hou_detail_address_click";

    /**
     * Add-house page load and save.
     */
    String HOU_ADD_ADD_LOAD = "hou_add_add_load";
    String HOU_ADD_SAVE_CLICK = "hou_add_save_click";

    /**
     * Customer list ids; the value cus_index_IM_click keeps IM upper-case.
     */
    String CUS_INDEX_LOAD = "cus_index_load";
    String CUS_INDEX_ADD_CLICK = "cus_index_add_click";
    String CUS_INDEX_SEARCH_CLICK = "cus_index_search_click";
    String CUS_INDEX_HOLD_CLICK = "cus_index_hold_click";
    String CUS_INDEX_LABEL_CLICK = "cus_index_label_click";
    String CUS_INDEX_STAR_CLICK = "cus_index_star_click";
    String CUS_INDEX_SORT_CLICK = "cus_index_sort_click";
    String CUS_INDEX_MORE_CLICK = "cus_index_more_click";
    String CUS_INDEX_CALL_CLICK = "cus_index_call_click";
    String CUS_INDEX_IM_CLICK = "cus_index_IM_click";
    String CUS_INDEX_AGENT_CLICK = "cus_index_agent_click";
    String CUS_INDEX_INVALID_CLICK = "cus_index_invalid_click";
    /**
     * Load id for the customer search page.
     */
    String CUS_SEARCH_LOAD = "cus_search_load";

    /**
     * Customer detail load and action clicks; the value cus_detail_contract_IM_click keeps IM
     * upper-case.
     */
    String CUS_DETAIL_LOAD = "cus_detail_load";
    String CUS_DETAIL_CONTRACT_CLICK = "cus_detail_contract_click";
    String CUS_DETAIL_CONTRACT_MESSAGE_CLICK = "cus_detail_contract_message_click";
    String CUS_DETAIL_CONTRACK_IM_CLICK = "cus_detail_contract_IM_click";
    String CUS_DETAIL_CONTRACK_CALL_CLICK = "cus_detail_contract_call_click";
    String CUS_DETAIL_TRANS_CLICK = "cus_detail_trans_click";
    String CUS_DETAIL_SHOW_CLICK = "cus_detail_show_click";
    String CUS_DETAIL_JIEDU_CLICK = "cus_detail_jiedu_click";
    String CUS_DETAIL_REMARK_CLICK = "cus_detail_remark_click";
    String CUS_DETAIL_XIAOXI_CLICK = "cus_detail_xiaoxi_click";
    String CUS_DETAIL_YUEKANFANG_CLICK = "cus_detail_yuekanfang_click";

    /**
     * Remark list load and its remark click.
     */
    String CUS_REMARKLIST_LOAD = "cus_remarklist_load";
    String CUS_REMARKLIST_REMARK_CLICK = "cus_remarklist_remark_click";

    /**
     * Add-customer page: load, then customer, potential, add and save clicks.
     */
    String CUS_ADD_ADD_LOAD = "cus_add_add_load";
    String CUS_ADD_CUSTOMER_CLICK = "cus_add_customer_click";
    String CUS_ADD_POTENTIAL_CLICK = "cus_add_potential_click";
    String CUS_ADD_CLICK = "cus_add_click";
    String CUS_ADD_SAVE_CLICK = "cus_add_save_click";

    /**
     * Show list load and its house, time and kind clicks.
     */
    String CUS_SHOWLIST_LOAD = "cus_showlist_load";
    String CUS_SHOWLIST_HOUSE_CLICK = "cus_showlist_house_click";
    String CUS_SHOWLIST_TIME_CLICK = "cus_showlist_time_click";
    String CUS_SHOWLIST_KIND_CLICK = "cus_showlist_kind_click";

    /**
     * hx_mine ids: load plus level, homepage, xp and rank clicks.
     */
    String HX_MINE_LOAD = "hx_mine_load";
    String HX_MINE_LEVEL_CLICK = "hx_mine_level_click";
    String HX_MINE_HOMEPAGE_CLICK = "hx_mine_homepage_click";
    String HX_MINE_XP_CLICK = "hx_mine_xp_click";
    String HX_MINE_RANK_CLICK = "hx_mine_rank_click";

    /**
     * hx_mytask ids for the page load and its daily, develop and view-details clicks;
     * HX_TASKDETAILS_LOAD is a separate load id.
     */
    String HX_MYTASK_LOAD = "hx_mytask_load";
    String HX_MYTASK_DAILYTASK_CLICK = "hx_mytask_dailytask_click";
    String HX_MYTASK_DEVELOPTASK_CLICK = "hx_mytask_developtask_click";
    String HX_MYTASK_VIEWDETAILS_CLICK = "hx_mytask_viewdetails_click";

    String HX_TASKDETAILS_LOAD = "hx_taskdetails_load";

    /**
     * Weekly report ids use the house_detail_ prefix rather than hou_detail_.
     */
    String WEEKLY_REPORT_LOAD = "house_detail_weekly_load";
    String WEEKLY_REPORT_TIPS = "house_detail_weekly_tips_load";
    String WEEKLY_REPORT_CLICK = "house_detail_weekly_click";

    /**
     * Cache clean id; its value mine_setting_clean has no _click suffix.
     */
    String CACHE_CLEAN_CLICK = "mine_setting_clean";

    /**
     * Share ids: the first five end in _suc and the last four in _click.
     */
    String SHARE_WEIBO = "share_weibo_suc";
    String SHARE_WEIXIN = "share_wechat_suc";
    String SHARE_FRIEND = "share_friendcycle_suc";
    String SHARE_QQ = "share_qq_suc";
    String SHARE_QZONE = "share_qzone_suc";
    String SHARE_BROWSER = "share_openinsafari_click";
    String SHARE_COPY_LINK = "share_copylink_click";
    String SHARE_LINK = "share_link_click";
    String SHARE_SMS = "share_message_click";

    /**
     * CamelCase labels that line up one to one, in the same order, with the nine SHARE_ ids above;
     * SOURCE_LINK's label is AgentIM.
     */
    String SOURCE_WEIBO = "Weibo";
    String SOURCE_WEIXIN = "WeChat";
    String SOURCE_FRIEND = "FriendCycle";
    String SOURCE_QQ = "QQ";
    String SOURCE_QZONE = "QZone";
    String SOURCE_BROWSER = "OpenInBrowser";
    String SOURCE_COPY_LINK = "CopyLink";
    String SOURCE_LINK = "AgentIM";
    String SOURCE_SMS = "Message";

    /**
     * Newbie task list click and subtask open, with values under hx_mytask_.
     */
    String RED_STAR_LIST_CLICK="hx_mytask_NewbieTask";
    String RED_STAR_SUBTASK_EXPAND ="hx_mytask_NewbieTask_open";

    /**
     * Load id for the cus_pot index; the groups below repeat a load, detail-load, play, callback,
     * go-to and download set for owner, customer, potential and untreated.
     */
    String CUS_POT_INDEX_LOAD = "cus_pot_index_load";

    String CUS_POT_OWNER_INDEX_LOAD  = "cus_pot_owner_index_load";
    String CUS_POT_OWNER_INDEX_DETAIL_LOAD = "cus_pot_owner_index_detail_load";
    String CUS_POT_OWNER_INDEX_DETAIL_PLAY_CLICK = "cus_pot_owner_index_detail_play_click";
    String CUS_POT_INDEX_DETAIL_CALLBACK_CLICK = "cus_pot_owner_index_detail_callback_click";
    String CUS_POT_OWNER_INDEX_DETAIL_GOTOHOUSE_CLICK = "cus_pot_owner_index_detail_gotohouse_click";
    String CUS_POT_OWNER_INDEX_DETAIL_DOWNLOAD_CLICK = "cus_pot_owner_index_detail_download_click";

    /**
     * Customer group, with the same six events as owner.
     */
    String CUS_POT_CUSTOMER_INDEX_LOAD = "cus_pot_customer_index_load";
    String CUS_POT_CUSTOMER_INDEX_DETAIL_LOAD = "cus_pot_customer_index_detail_load";
    String CUS_POT_CUTOMER_INDEX_DETAIL_PALY_CLICK = "cus_pot_customer_index_detail_play_click";
    String CUS_POT_CUSTOMER_INDEX_DETAIL_CALLBACK_CLICK = "cus_pot_customer_index_detail_callback_click";
    String CUS_POT_CUSTOMER_INDEX_DETAIL_GOTOCUSTOMER_CLICK = "cus_pot_customer_index_detail_gotocustomer_click";
    String CUS_POT_CUSTOMER_INDEX_DETAIL_DOWNLOAD_CLICK = "cus_pot_customer_index_detail_download_click";

    /**
     * Potential group, with the same six events.
     */
    String CUS_POT_POTENTIAL_INDEX_LOAD = "cus_pot_potential_index_load";
    String CUS_POT_POTENTIAL_INDEX_DETAIL_LOAD = "cus_pot_potential_index_detail_load";
    String CUS_POT_POTENTIAL_INDEX_DETAIL_PLAY_CLICK = "cus_pot_potential_index_detail_play_click";
    String CUS_POT_POTENTIAL_INDEX_DETAIL_CALLBACK_CLICK = "cus_pot_potential_index_detail_callback_click";
    String CUS_POT_POTENTIAL_INDEX_DETIAL_GOTOPOTENTIAL_CLICK = "cus_pot_potential_index_detail_gotopotential_click";
    String CUS_POT_POTENTIAL_INDEX_DETAIL_DOWNLOAD_CLICK = "cus_pot_potential_index_detail_download_click";


    /**
     * The untreated group has no go-to id, and its list load comes last.
     */
    String CUS_POT_INTREATED_INDEX_DETAIL_LOAD = "cus_pot_untreated_index_detail_load";
    String CUS_POT_UNTREATED_INDEX_DETAIL_PLAY_CLICK = "cus_pot_untreated_index_detail_play_click";
    String CUS_POT_UNTREATED_INDEX_DETAIL_CALLBACK_CLICK = "cus_pot_untreated_index_detail_callback_click";
    String CUS_POT_UNTREATED_INDEX_DETAIL_DOWNLOAD_CLICK = "cus_pot_untreated_index_detail_download_click";
    String CUS_POT_UNTREATED_INDEX_LOAD = "cus_pot_untreated_index_load";

    /**
     * The abnormal and others groups have only a load id.
     */
    String CUS_POT_ABNORMAL_INDEX_LOAD = "cus_pot_abnormal_index_load";

    String CUS_POT_OTHERS_INDEX_LOAD = "cus_pot_others_index_load";
    /**
     * cus_pot detail ids: load, remark and call-detail loads, then call-detail play, housecard and
     * download clicks.
     */
    String CUS_POT_DETAIL_LOAD = "cus_pot_detail_load";
    String CUS_POT_DETAIL_REMARK_LOAD = "cus_pot_detail_remark_load";
    String CUS_POT_DETAIL_CALLDETAIL_LOAD = "cus_pot_detail_calldetail_load";
    String CUS_POT_DETAIL_CALLDETAIL_PLAY_CLICK = "cus_pot_detail_calldetail_play_click";
    String CUS_POT_DETAIL_CALLDETAIL_HOUSECARD_CLICK = "cus_pot_detail_calldetail_housecard_click";
    String CUS_POT_CALLDETAIL_DOWNLOAD_CLICK = "cus_pot_detail_calldetail_download_click";

    /**
     * Tag and call clicks on the cus_pot index, plus the agentcontent push click.
     */
    String CUS_POT_INDEX_TAG_CLICK = "cus_pot_index_tag_click";
    String CUS_POT_INDEX_CALL_CLICK = "cus_pot_index_call_click";
    String AGENTCONTENT_PUSH_CLICK="agentcontent_push_click";

    /**
     * Fired with no parameters by AnalyticsAgent.houseCardMClick and houseCardLinkClick.
     */
    String HOUSE_CARD_M_CLICK = "house_card_m_click";
    String HOUSE_CARD_LINK_CLICK = "house_card_link_click";

    /**
     * Used by AnalyticsAgent.bannerAnalytics, which attaches city and actionUrl; the value is
     * camelCase, unlike the other ids.
     */
    String BANNER = "contentBannerList";

    /**
     * Follow click under the house_detail_ prefix, like the weekly report ids.
     */
    String HOUSE_FOLLOW_CLICK = "house_detail_follow_click";
}
