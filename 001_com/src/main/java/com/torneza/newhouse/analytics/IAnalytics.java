/*
 * Holds the event ids, parameter keys and parameter values that AnalyticsAgent passes to
 * MobclickAgent. Every field of an interface is implicitly public static final, so each string is
 * a compile-time constant copied into the classes that read it, and reading one does not
 * initialize this interface. Only begin$ is computed at initialization.
 */
package com.torneza.newhouse.analytics;

import com.cydetec.nuwa.Hack;

/**
 * @desc some constants for analytics
 */
public interface IAnalytics {
    /**
     * These three values are non-ASCII literals, so the compiler's source encoding must match the
     * file's encoding for them to compile to the same strings.
     */
    String CURRENT_MODE = "模式";
    String CURRENT_MODE_NEWHOUSE = "新房";
    String CURRENT_MODE_ERSHOU = "二手";

    /**
     * Each value is sent as the literal event id, so changing the text makes calls report under a
     * different event.
     */
    String HOME_PAGE_CLICK = "home_page_click";//主页
    String CONTACTS_CLICK = "contacts_click";//通讯录
    String MINE_CLICK = "mine_click";//我的
    String WORKLOAD_CLICK = "workload_click";//我的业务

    String FEED_BACK_CLICK = "feed_back_click";//反馈

    /**
     * Sent by AnalyticsAgent.homeSearchClick together with the city parameter built in
     * getCommonParams.
     */
    String HOME_SEARCH_CLICK = "home_search_click";//搜索
    String NEWS_MORE_CLICK = "news_more_click";//新闻模块点击更多
    String NEW_HOUSE_CLICK = "new_house_click";//新房模块点击
    String RECOMMEND_HOUSE_CLICK = "recommend_house_click";//推荐房源模块点击
    /**
     * This value begins with a capital letter, and the case is part of the id that gets sent.
     */
    String LOAN_CALCULATOR_CLICK = "Loan_calculator_click";//贷款计算器

    /**
     * HOUSELIST_CLICK is the event id and HOUSELIST_FROM the parameter key used by
     * houselistItemClick. The HOUSELIST_FROM_* strings can be passed as its value, so
     * houselistItemClick(HOUSELIST_FROM_MAIN_RECOMMEND) sends
     * {houselist_from=houselist_from_main_recommend}.
     */
    String HOUSELIST_CLICK = "houselist_click";//房源列表
    String HOUSELIST_FROM = "houselist_from";//列表入口
    String HOUSELIST_FROM_HOUSE_LIST = "houselist_from_house_list";// 房源列表
    String HOUSELIST_FROM_MAIN_RECOMMEND = "houselist_from_main_recommend"; // 首页推荐
    String HOUSELIST_FROM_MONTH_NEW = "houselist_from_month_new";// 首页月新提
    String HOUSELIST_FROM_MONTH_OPEN = "houselist_from_month_open";// 首页月开盘
    /**
     * AnalyticsAgent never fills this key, so a caller must put it into its own map and pass that
     * map to onEvent(String, Map).
     */
    String HOUSELIST_ITEM_PROJECTID = "houselist_item_projectId";//条目项目Id

    String DETAIL_DM_CLICK = "detail_dm_click";//DM
    String DETAIL_HOUSETYPE_CLICK = "detail_housetype_click";//户型点击
    String DETAIL_NEAR_CLICK = "detail_near_click";//周边点击
    String DETAIL_FEATURE_CLICK = "detail_feature_click";//特色点击
    String DETAIL_DYNAMIC_CLICK = "detail_dynamic_click";//动态
    String DETAIL_TEL_CLICK = "detail_tel_click";//电话
    String DETAIL_IM_CLICK = "detail_im_click";//IM
    String DETAIL_REPORT_CLICK = "detail_report_click";//上报
    String DETAIL_CUSTOMER_RULE_CLICK = "detail_customer_rule_click";//带看规则
    String DETAIL_COMMISSION_RULE_CLICK = "detail_commission_rule_click";//佣金规则
    String DETAIL_INCENTIVE_CLICK = "detail_incentive_click";//激励
    String DETAIL_SPECIAL_CLICK = "detail_special_click";//特价房
    String DETAIL_CONCERN_CLICK = "detail_concern_click";//关注
    String DETAIL_ALBUM_CLICK = "detail_album_click";//轮播图点击
    String DETAIL_DISCOUNT_CLICK = "detail_discount_click";//优惠点击
    String DETAIL_CLAIMCUTOMER_CLICK = "detail_claimcutomer_click";//报备客户点击
    String DETAIL_MORE_CLICK = "detail_more_click";//更多点击
    String DETAIL_ADDRESS_CLICK = "detail_address_click";//地图
    String DETAIL_OPENING_CLICK = "detail_opening_click";//开盘
    String DM_WECHAT_CLICK = "dm_wechat_click";//微信点击
    String DM_MOMENTS_CLICK = "dm_moments_click";//朋友圈
    String DM_MESSAGE_CLICK = "dm_message_click";//短信
    String BAOBEI_CLICK = "baobei_click";//报备详情
    /**
     * BAOBEI_DETAIL_FROM is a parameter key, and the four strings after it can serve as its values
     * in a map given to onEvent(String, Map).
     */
    String BAOBEI_DETAIL_FROM = "baobei_detail_from";//报备详情入口
    String BAOBEI_DETAIL_FROM_CUSTOMER_LIST_DETAIL = "baobei_detail_from_customer_list_detail";
    String BAOBEI_DETAIL_FROM_CUSTOMER_DETAIL = "baobei_detail_from_customer_detail"; // 客户详情
    String BAOBEI_DETAIL_FROM_SHOU_YE = "baoebei_detail_form_shou_ye";// 首页
    String BAOBEI_DETAIL_FROM_HOUSELIST_DETAIL = "baoebei_detail_from_houselist_detail";// 房源详情

    /**
     * RENLING_FROM is a key with the two values that follow, and RENLING_CLICK is the matching
     * event id.
     */
    String RENLING_FROM = "renling_from";//认领入口
    String RENLING_FROM_CUSTOMER_DETAIL_BOOTOM = "renling_from_customer_detail_bootom";// 客户详情底部
    String RENLING_FROM_CUSTOMER_LIST_ITEM = "renling_from_customer_list_item";// 客户列表-列表item
    String RENLING_CLICK = "renling_click";//认领

    String OPENING_CLICK = "opening_click";//开盘

    String CUSTOMER_SEARCH_CLICK = "customer_search_click";//客户搜索
    String CUSTOMER_CLICK = "customer_click";//客户条目
    String ADD_CUSTOMER_CLICK = "add_customer_click";//添加客户
    String CUSTOMER_CARD_CLICK = "customer_card_click";//客户卡片点击
    String CUSTOMERDETAIL_CREPORT_CLICK = "customerdetail_creport_click";//报备点击
    String CUSTOMERDETAIL_CONTACT_CLICK = "customerdetail_contact_click";//关系人列表点击

    String CUSTOMERDYNAMIC_CLICK = "customerdynamic_click";//动态点击

    String EDIT_CUSTOMER_CLICK = "edit_customer_click";//编辑客户
    String EXPAND_CUSTOMR_CLICK = "expand_customr_click";//拓展客户
    String OPENINGCARD_CLICK = "openingcard_click";//开盘卡片
    String NEWHOUSE_CARD_CLICK = "newhouse_card_click";//新房卡片
    String RELEASE_CLICK = "release_click";//放盘
    String RELEASECARD_CLICK = "releasecard_click";//放盘卡片
    String REPORT_CLICK = "report_click";//上报
    String REPORT_RECORD_CLICK = "report_record_click";//上报记录
    String REPORT_RECORDCARD_CLICK = "report_recordcard_click";//上报记录卡片
    String INSTANCTMESSAGE_CLICK = "Instantmessage_click";
    String SHARECUSTOMER_CARD_CLICK = "sharecustomer_card_click";
    String SHARECUSTOMER_CLICK = "sharecustomer_click";// 分享客户

    String OPPORTUNITY_CLICK = "opportunity_click";//机会列表

    String CUSTOMERCARD_IM_CLICK = "customercard_IM_click";
    /**
     * No value constants are defined for this key, so callers must supply their own value strings.
     */
    String CUSTOMERCARD_IM_CLICK_FROM = "customercard_IM_click_from";
    String CUSTOMERCARD_TEL_CLICK = "customercard_tel_click";//电话按钮点击

    String CUSTOMERCARD_REPORT_CLICK = "customercard_report_click";//报备

    String HOUSE_SEARCH_CLICK = "house_search_click";

    String CUS_POT_INDEX_TAG_CLICK = "cus_pot_index_tag_click";

    String CUS_POT_DETAIL_LOAD = "cus_pot_detail_load";
    String CUS_POT_INDEX_LOAD = "cus_pot_index_load";
    String CUS_POT_INDEX_CALL_CLICK = "cus_pot_index_call_click";

    String CUSTOMERPROGRESS_LIST_CLICK = "customerprogress_list_click";//客户进度列表
    String CUSTOMERPROGRESS_DETAIL_CLICK = "customerprogress_detail_click";//客户进度详情

    String CONTACTS_SEARCH_CLICK = "contacts_search_click"; // 通讯录搜索
    String CONTACTS_IM_CLICK = "contacts_im_click"; //通讯录IM
    String CONTACTS_TEL_CLICK = "contacts_tel_click"; //通讯录电话
    String BTN_LOANCALCULATOR_CLICK = "btn_Loancalculator_click"; //计算器贷款入口


    String DYNAMIC_DM_CLICK = "dynamic_dm_click";//货源动态dm
    String HOUSEDYNAMIC_CLICK = "housedynamic_click";//房源动态卡片点击

    /**
     * This is the only non-constant field. Its initializer calls begin$() when the interface is
     * first initialized, which happens when begin$ itself is read, not when a string constant is
     * used.
     */
    boolean begin$ = begin$();

    /**
     * Static interface methods need Java 8 or later. The branch never runs because Boolean.FALSE
     * unboxes to false, and it serves only to reference the Hack class. The method always returns
     * true.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
