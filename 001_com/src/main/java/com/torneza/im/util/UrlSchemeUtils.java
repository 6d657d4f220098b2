/*
 * Maps the app's custom-scheme and web URLs to tab fragments, box and menu icons, activities and
 * in-app actions such as chat sharing, platform sharing, image saving and server requests. The
 * constant interfaces hold every recognised URL, and the lookup methods compare incoming config
 * URLs against them by equality or prefix. URLRequest and TruncateUrlPage parse query strings for
 * goToTagetActivity, while doUriAction reads query parameters through Uri and dispatches on host
 * and path. send2Im, toShared and getPublicEyeEntity build the chat and share payloads that both
 * dispatch paths reuse. The class keeps no mutable state; everything is static and driven by the
 * URL passed in.
 */
package com.torneza.im.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.calculator.LoanCalculatorActivity;
import com.torneza.im.ui.customer.fragment.AllCustomerFragment;
import com.torneza.im.ui.home.fragment.MainPageFragment;
import com.torneza.im.ui.house.fragment.HouseSourceListFragment;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.message.fragment.MessageListFragment;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.rushi.fragment.RuShiHomeFragment;
import com.torneza.im.ui.rushi.fragment.RuShiMeFragment;
import com.torneza.im.ui.rushi.fragment.RuShiOrderFragment;
import com.torneza.im.ui.self.ConversationDetailActivity;
import com.torneza.im.ui.self.WorkmateContactActivity;
import com.torneza.im.ui.self.fragment.SelfHomePageFragment;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.model.bean.SharePublicEntity;
import com.torneza.newhouse.ui.app.NewHouseCustomerHelperListActivity;
import com.torneza.newhouse.ui.app.NewHousesListActivity;
import com.torneza.newhouse.ui.app.contact.ContactListActivity;
import com.torneza.newhouse.ui.app.customer.fragment.NewHouseCustomerFragment;
import com.torneza.newhouse.ui.app.fragment.NewhouseMainFragment;
import com.torneza.newhouse.ui.app.houses.fragment.NewHousesListFragment;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.MsgSendWrapper;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.share.ShareEvent;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Stateless holder of URL constants and static helpers; nothing here needs an instance, and the
 * nested interfaces only group string constants, which are implicitly public static final.
 */
public class UrlSchemeUtils {
	
	/**
	 * Bare scheme name without "://"; doUriAction compares Uri.getScheme() against this exact,
	 * case-sensitive value, while the prefixes below are for string startsWith checks.
	 */
	public static final String SCHEME_LINK = "lianjialink";
	public static final String HTTP_PREFIX = "http";
	public static final String HTTPS_PREFIX = "https";
	/**
	 * LOCAL_PREFIX and NEWHOUSE_LOCAL_PREFIX hold the same text, so a startsWith test on either
	 * matches exactly the same URLs, and methods that test both in sequence run both blocks for
	 * one URL.
	 */
	public static final String LOCAL_PREFIX = SCHEME_LINK+"://";
	public static final String NEWHOUSE_LOCAL_PREFIX = SCHEME_LINK+"://";

    public static final String chat_scheme = "calllink://";

    public static final String call_scheme = "chatlink://";
	
	/**
	 * Image keys for the bottom tabs; getTabImageID and getTabFestivalImg compare a tab's image
	 * URL against these by equality, so any extra query or suffix stops a match.
	 */
	public interface TAB_IMG_URL{
		
		String tab_img_index = LOCAL_PREFIX + "tab_index";
		
		String tab_img_house = LOCAL_PREFIX + "tab_house";
		
		String tab_img_customer = LOCAL_PREFIX + "tab_customer";
		
		String tab_img_msg = LOCAL_PREFIX + "tab_msg";
		
		String tab_img_my = LOCAL_PREFIX + "tab_my";
		
		String tab_img_owner = LOCAL_PREFIX + "tab_owner";
	}
	
	/**
	 * Action URLs that identify each tab; getTabClass matches them by equality to choose the
	 * fragment, while hasTabRedPoint and hasCustomerTab match by prefix.
	 */
	public interface TAB_ACTION_URL{
		
		String tab_action_index = LOCAL_PREFIX + "tab/index";
		
		String tab_action_house = LOCAL_PREFIX + "tab/house";
		
		String tab_action_customer = LOCAL_PREFIX + "tab/customer";
		
		String tab_action_msg = LOCAL_PREFIX + "tab/msg";
		
		String tab_action_my = LOCAL_PREFIX + "tab/my";
		
		String tab_action_owner = LOCAL_PREFIX + "tab/owner";

		//rushi(如视)
		String tab_action_rs_index = LOCAL_PREFIX + "tab/rushi/index";
		
		String tab_action_rs_order = LOCAL_PREFIX + "tab/rushi/order";
		
		String tab_action_rs_center = LOCAL_PREFIX + "tab/rushi/center";
	}
	
	/**
	 * Tab image keys for the new-house mode; tab_img_owner here holds the same string as
	 * TAB_IMG_URL.tab_img_owner, so both lookups resolve it alike.
	 */
	public interface NEWHOUSE_TAB_IMG_URL{
		
		String tab_img_index = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_index";
		
		String tab_img_house = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_house";
		
		String tab_img_customer = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_customer";
		
		String tab_img_msg = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_msg";
		
		String tab_img_my = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_my";
		
		String tab_img_owner = NEWHOUSE_LOCAL_PREFIX + "tab_owner";
	}
	
	/**
	 * Tab action URLs for the new-house mode; tab_action_msg is shared with TAB_ACTION_URL, so
	 * both blocks of getTabClass give MessageListFragment for it.
	 */
	public interface NEWHOUSE_TAB_ACTION_URL{
		
		String tab_action_index = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/index";
		
		String tab_action_house = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/house";
		
		String tab_action_customer = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/customer";
		
        /**
         * Equal to TAB_ACTION_URL.tab_action_msg, so the message tab resolves to the same fragment
         * whichever mode's list it appears in.
         */
        String tab_action_msg = NEWHOUSE_LOCAL_PREFIX + "tab/msg";
		
		String tab_action_my = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/my";
	}
	
	/**
	 * Action URLs for entries in the message list; nothing in the code shown maps them to screens.
	 */
	public interface MSGLIST_ACTION_URL{
		
		String msglist_action_housedynamic = LOCAL_PREFIX + "dynamic/house";
		
		String msglist_action_customerdynamic = LOCAL_PREFIX + "dynamic/customer";
		
		String msglist_action_ownerdynamic = LOCAL_PREFIX + "dynamic/owner";
		
		String msglist_action_ownerdelegation = LOCAL_PREFIX + "dynamic/ownerdelegation";
		
	}
	
	/**
	 * Message-list action URLs for the new-house mode; unlike the other groups they mix a
	 * web/compaign URL with plain paths.
	 */
	public interface NEWHOUSE_MSGLIST_ACTION_URL{
		
		/**
		 * Carries its navigation title as a query parameter, so URLRequest would return it under
		 * the key navtitle after URL decoding.
		 */
		String msglist_action_housedynamic = LOCAL_PREFIX + "web/compaign?navtitle=楼盘动态";
		
		String msglist_action_customerdynamic = LOCAL_PREFIX + "dynamic/newhouse/customer";
		
		String msglist_action_customerhelper = LOCAL_PREFIX + "dynamic/assistant";
	}
	
	/**
	 * Image keys for message-list entries, kept apart from their action URLs in
	 * MSGLIST_ACTION_URL.
	 */
	public interface MSGLIST_IMG_URL{
		
		String msglist_img_housedynamic = LOCAL_PREFIX + "msglist_housedynamic";
		
		String msglist_img_customerdynamic = LOCAL_PREFIX + "msglist_customerdynamic";
		
		String msglist_img_ownerdynamic = LOCAL_PREFIX + "msglist_ownerdynamic";
		
		String msglist_img_ownerdelegation = LOCAL_PREFIX + "msglist_ownerdelegation";
		
	}
	
	/**
	 * Action URLs for the "my" menu; several repeat ACTION_URL values, for example
	 * mymenu_action_calculator equals ACTION_URL.box_loancalculation.
	 */
	public interface MYMENU_ACTION_URL{
		
		String mymenu_action_feedback = LOCAL_PREFIX + "feedback";
		
		String mymenu_action_setting = LOCAL_PREFIX + "setting/detail";
		
		String mymenu_action_about = LOCAL_PREFIX + "about/link";
		
		String mymenu_action_colleague = LOCAL_PREFIX + "colleague";
		
		String mymenu_action_calculator = LOCAL_PREFIX + "calculator";
		
		String mymenu_action_recommend = LOCAL_PREFIX + "app/recommend";
		
		//rushi
		String mymenu_action_rs_feedback = LOCAL_PREFIX + "mymenu_rsfeedback";
		
		String mymenu_action_rs_setting = LOCAL_PREFIX + "mymenu_rssetting";
		
		String mymenu_action_rs_about = LOCAL_PREFIX + "mymenu_rsabout";
	}
	
	/**
	 * Menu action URLs for the new-house mode; workload is a web/compaign URL carrying its title
	 * in the query.
	 */
	public interface NEWHOUSE_MYMENU_ACTION_URL{
		
		String mymenu_action_workload = NEWHOUSE_LOCAL_PREFIX + "web/compaign?navtitle=我的行程量";
		
		String mymenu_action_rating = "to be continue";
		
		String mymenu_action_setting = NEWHOUSE_LOCAL_PREFIX + "setting/detail";
		
		String mymenu_action_about = NEWHOUSE_LOCAL_PREFIX + "about/linknh";
		
		String mymenu_action_recommend = NEWHOUSE_LOCAL_PREFIX + "app/recommend";
	}
	
	/**
	 * Image keys for the "my" menu and its rushi entries; getMyMenuImageByImgUrl matches them by
	 * prefix in declaration order.
	 */
	public interface MYMENU_IMG_URL{
		
		String mymenu_img_feedback = LOCAL_PREFIX + "mymenu_feedback";
		
		String mymenu_img_setting = LOCAL_PREFIX + "mymenu_setting";
		
		String mymenu_img_about = LOCAL_PREFIX + "mymenu_about";
		
		String mymenu_img_colleague = LOCAL_PREFIX + "mymenu_colleague";
		
		String mymenu_img_calculator = LOCAL_PREFIX + "mymenu_calculator";
		
		String mymenu_img_recommend = LOCAL_PREFIX + "mymenu_recommend";
		
		//rushi
		String mymenu_img_rs_feedback = LOCAL_PREFIX + "mymenu_rsfeedback";
		
		String mymenu_img_rs_setting = LOCAL_PREFIX + "mymenu_rssetting";
		
		String mymenu_img_rs_about = LOCAL_PREFIX + "mymenu_rsabout";
	}
	
	/**
	 * Menu image keys for the new-house mode; they hold the same strings as the matching
	 * MYMENU_IMG_URL entries because both prefixes are equal.
	 */
	public interface NEWHOUSE_MYMENU_IMG_URL{
		
		String mymenu_img_workload = NEWHOUSE_LOCAL_PREFIX + "mymenu_workload";
		
		String mymenu_img_setting = NEWHOUSE_LOCAL_PREFIX + "mymenu_setting";
		
		String mymenu_img_about = NEWHOUSE_LOCAL_PREFIX + "mymenu_about";
		
		String mymenu_img_recommend = NEWHOUSE_LOCAL_PREFIX + "mymenu_recommend";
	}
	
	/**
	 * Actions handled inside the app; most are full URLs matched by prefix in goToTagetActivity,
	 * getBoxImageIDByActionUrl and handleSpecialUrl, while the HOST_* and PATH_* members are bare
	 * Uri parts used by doUriAction.
	 */
	public interface ACTION_URL{
		
		/**
		 * Generic web page action; goToTagetActivity opens the page named by its htmlurlstring
		 * query parameter rather than the URL itself.
		 */
		String web = LOCAL_PREFIX + "web/compaign";
		
		/**
		 * Share to external platforms; goToTagetActivity builds the share entity from query
		 * parameters when the caller passes none, then shows the share dialog.
		 */
		String shared2Platform = LOCAL_PREFIX + "web/shared";
		
		/**
		 * Share to a colleague in chat; leads to ChooseChatUserActivity with a PublicEyeEntity
		 * payload.
		 */
		String shared2Agent = LOCAL_PREFIX + "web/sharetoim";
		
		String close = LOCAL_PREFIX + "web/close";

		String box_loancalculation = LOCAL_PREFIX + "calculator";
		
		String box_add_house = LOCAL_PREFIX + "ershou/addhouse";
		
		String box_addrlist = LOCAL_PREFIX + "colleague";
		
		String box_owner = LOCAL_PREFIX + "owner/list";
		
		String box_arrangelist = LOCAL_PREFIX + "bookshow/list";
		
		String box_content = LOCAL_PREFIX + "agentcontent";
		
		String box_contract = LOCAL_PREFIX + "box/contract_management";
		
		String box_add_customer = LOCAL_PREFIX + "ershou/addcustomer";
		
		String box_feedback = LOCAL_PREFIX + "feedback";
		
		String box_issue = LOCAL_PREFIX + "issue";
		
		String box_FAQS = LOCAL_PREFIX + "faqs/list";
		
		String chooseHouse = LOCAL_PREFIX + "ershou/selecthouselist";
		
		String box_community = LOCAL_PREFIX + "community";

        String REDSTAR_TASK_PAOPAN = LOCAL_PREFIX + "redstar/task/paopan";
		
		/**
		 * Written as a literal, yet equal to LOCAL_PREFIX + "home/index", so it stays in step with
		 * the scheme only while the scheme is unchanged.
		 */
		String home = "lianjialink://home/index";
		
		String userDetail = LOCAL_PREFIX + "personal/infopage";
		
		/**
		 * Every imShare URL also starts with this prefix, so goToTagetActivity has to test imShare
		 * first inside this branch.
		 */
		String im = LOCAL_PREFIX + "im";
		
		String imShare = LOCAL_PREFIX + "im/share";
		
        String rsIndex = LOCAL_PREFIX + "rushi/index";

		String rsOrderList = LOCAL_PREFIX + "rushi/orderlist";
		
        /**
         * Image browser actions, including the magic variant, have no branch of their own in
         * goToTagetActivity and fall through to startActivityByUri.
         */
        String imgBrowser = LOCAL_PREFIX + "component/imgbrowser";
		
		String red_star_task_list = LOCAL_PREFIX + "agenttask/task";
		
		String saveImg = LOCAL_PREFIX+"component/saveimage";
		
		String box_more = LOCAL_PREFIX+"box/more";
		
		String arrange_priview = LOCAL_PREFIX+"bookshow/preview/sendorder";
		
		String imgBrowserMagic = LOCAL_PREFIX+"component/imgbrowser/magic";
		
		/**
		 * Hosts and paths compared with Uri.getHost() and Uri.getPath() in doUriAction; paths keep
		 * their leading slash because getPath returns it.
		 */
		String HOST_IM = "im";
		
		String HOST_REQUEST = "request";
		
		String HOST_TOAST = "toast";
		
		String HOST_TOAST_QUERY_MESSAGE = "message";
		
		String PATH_SHARE = "/share";
		
		String PATH_PICTURE_EVERYDAY = "/subscription";
		
	}
	
	/**
	 * Box action URLs for the new-house mode; getBoxClass and getBoxImageIDByActionUrl test them
	 * by prefix, so trailing query strings such as a type parameter still match.
	 */
	public interface NEWHOUSE_BOX_ACTION_URL{
		
		String box_report = NEWHOUSE_LOCAL_PREFIX + "reportcreater";
		
		String box_tuoke = NEWHOUSE_LOCAL_PREFIX + "newhouse/customer/recommend";
		
		String box_zixun = NEWHOUSE_LOCAL_PREFIX + "newhouse/information";
		
		String box_conats = NEWHOUSE_LOCAL_PREFIX + "newhouse/communication";
		
		String box_colleague = NEWHOUSE_LOCAL_PREFIX + "colleague";
		
		String box_loancalculation = NEWHOUSE_LOCAL_PREFIX + "calculator";
		
		String box_month = NEWHOUSE_LOCAL_PREFIX + "newhouse/houselist";
		
		String box_feedback = NEWHOUSE_LOCAL_PREFIX + "feedback";
	}
	
	/**
	 * Image keys for the agent task entries in the menu, matched last in getMyMenuImageByImgUrl.
	 */
	public interface AGENT_TASK_IMG_URL{
		
	    String agenttask_img_task = LOCAL_PREFIX + "agenttask_task";
		
		String agenttask_img_privilege = LOCAL_PREFIX + "agenttask_privilege";
		
		String agenttask_img_medal = LOCAL_PREFIX + "agenttask_medal";
		
	}
	
	public interface NEWHOUSE_AGENT_TASK_IMG_URL{
		
	    String agenttask_img_task = NEWHOUSE_LOCAL_PREFIX + "agenttask_task";
		
		String agenttask_img_privilege = NEWHOUSE_LOCAL_PREFIX + "agenttask_privilege";
		
		String agenttask_img_medal = NEWHOUSE_LOCAL_PREFIX + "agenttask_medal";
		
	}
	
	/**
	 * Action URL for the agent task page; it is the same string as ACTION_URL.red_star_task_list.
	 */
	public interface AGENT_TASK_ACTION_URL{
		
	    String agenttask_action_task = LOCAL_PREFIX + "agenttask/task";
		
	}
	public interface NEWHOUSE_AGENT_TASK_ACTION_URL{
		
	    String agenttask_action_task = NEWHOUSE_LOCAL_PREFIX + "agenttask/task";
		
	}

    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            // Null here means no usable query part, and the loop is skipped, leaving the map
            // empty.
            String strUrlParam = TruncateUrlPage(url);

            if (strUrlParam != null) {
                // Pieces are not trimmed, so "a=1& b=2" stores the key " b" with its leading
                // space.
                String[] arrSplit = strUrlParam.split("[&]");
                for (String strSplit : arrSplit) {
                    // String.split drops trailing empty strings, so "k=" yields just ["k"] and
                    // takes the empty-value branch below; "k=a=b" yields three parts, and only "a"
                    // becomes the value.
                    String[] arrSplitEqual = strSplit.split("[=]");

                    if (arrSplitEqual.length > 1) {
                        String value = "";
                        try {
                            // If decoding fails with UnsupportedEncodingException the value stays
                            // "" but the key is still stored.
                            value = URLDecoder.decode(arrSplitEqual[1], "utf-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        //解析出键值
                        mapRequest.put(arrSplitEqual[0], value);

                    } else {
                        // Skips empty pieces such as the one between "&&", so they add no "" key.
                        if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                            //只有参数没有值，值记为空串
                            mapRequest.put(arrSplitEqual[0], "");
                        }
                    }
                }
            }
        }
        // Returned as a fresh HashMap, so callers can read it or change it without affecting
        // anything else.
        return mapRequest;
    }

    /**
     * Returns the text between the first and second '?' of a trimmed URL, or null when there is
     * none; "a?x=1?y=2" gives "x=1", and "a?" gives null because split drops the trailing empty
     * part.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        // Trimming first means that leading or trailing spaces never end up in the last parameter
        // value.
        strURL = strURL.trim();

        String[] arrSplit = strURL.split("[?]");
        // A URL of zero or one character can't hold both a '?' and a parameter, so it returns
        // null.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    /**
     * Maps a tab image URL to the file name of its holiday activity image by exact match,
     * returning "" for any other URL; the url must not be null since startsWith is called on it.
     */
    public static String getTabFestivalImg(String url) {
        String img = "";
        if (url.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {//节日活动图
            if (url.equals(UrlSchemeUtils.TAB_IMG_URL.tab_img_index)) {// 首页
                img = "activityHome.png";
            } else if (url.equals(UrlSchemeUtils.TAB_IMG_URL.tab_img_house)) {// 房源
                img = "activityHouse.png";
            } else if (url.equals(UrlSchemeUtils.TAB_IMG_URL.tab_img_customer)) {//客源
                img = "activityCustomer.png";
            } else if (url.equals(UrlSchemeUtils.TAB_IMG_URL.tab_img_msg)) {//IM
                img = "activityIM.png";
            } else if (url.equals(UrlSchemeUtils.TAB_IMG_URL.tab_img_my)) {//我的
                img = "activityMine.png";
            }
        }
        return img;
    }

    /**
     * Resolves a tab image URL to a drawable selector id, or -1 when nothing matches. Both prefix
     * blocks run in turn because the prefixes are equal, so a URL matched in both takes the id
     * from the second block; the shared owner key gets icon_owner_selector either way. The rushi
     * tabs are matched against their TAB_ACTION_URL strings, not separate image keys.
     */
    public static int getTabImageID(String url) {

        int targetImgID = -1;

        if (url.startsWith(UrlSchemeUtils.NEWHOUSE_LOCAL_PREFIX)) {

            if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_index)) { //首页
                targetImgID = R.drawable.icon_mainpage_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_house)) {//房源
                targetImgID = R.drawable.icon_house_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_customer)) {//客源
                targetImgID = R.drawable.icon_customer_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_msg)) { //IM
                targetImgID = R.drawable.icon_news_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_my)) {//我的
                targetImgID = R.drawable.icon_account_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_owner)) {//业主
                targetImgID = R.drawable.icon_owner_selector;
            }

        }

        // Runs even if the block above already set an id; it overwrites only when one of its own
        // keys matches.
        if (url.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {

            if (url.equals(TAB_IMG_URL.tab_img_index)) { //首页
                targetImgID = R.drawable.icon_mainpage_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_house)) {//房源
                targetImgID = R.drawable.icon_house_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_customer)) {//客源
                targetImgID = R.drawable.icon_customer_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_msg)) { //IM
                targetImgID = R.drawable.icon_news_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_my)) {//我的
                targetImgID = R.drawable.icon_account_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_owner)) {//业主
                targetImgID = R.drawable.icon_owner_selector;
            } else if (url.equals(TAB_ACTION_URL.tab_action_rs_index)) {//如视首页
                targetImgID = R.drawable.ic_rs_home_selector;
            } else if (url.equals(TAB_ACTION_URL.tab_action_rs_order)) {//如视订单
                targetImgID = R.drawable.ic_rs_order_selector;
            } else if (url.equals(TAB_ACTION_URL.tab_action_rs_center)) {//如视个人中心
                targetImgID = R.drawable.ic_rs_me_selector;
            }

        }

        return targetImgID;
    }

    public static int getBoxImageIDByActionUrl(String url) {
        int targetImgID = R.drawable.ic_home_box_default;

        if (!TextUtils.isEmpty(url)) {
            // Prefix tests let box URLs carry query strings, which the house list entry relies on
            // to read its type parameter.
            if (url.startsWith(UrlSchemeUtils.NEWHOUSE_LOCAL_PREFIX)) {
                if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_report)) {// 报备
                    targetImgID = R.drawable.icon_home_chanel_report;
                } else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_conats)) {// 联系人
                    targetImgID = R.drawable.icon_home_chanel_contact;
                } else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_feedback)) { //反馈
                    targetImgID = R.drawable.icon_home_chanel_feedback;
                } else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_month)) { //房源列表
                    // Only the type parameter matters here; with type=3 the icon becomes
                    // nowshangxian, with type=1 nowopen, and any other number keeps the default.
                    Map<String, String> urlParams = URLRequest(url);
                    if (urlParams.containsKey("type")) {
                        String type = urlParams.get("type");
                        if (type != null) {
                            // Integer.valueOf needs a decimal integer string here; the value has
                            // already been URL-decoded by URLRequest.
                            if (Integer.valueOf(type) == 3) {//上新
                                targetImgID = R.drawable.icon_home_chanel_nowshangxian;
                            } else if (Integer.valueOf(type) == 1) { //开盘
                                targetImgID = R.drawable.icon_home_chanel_nowopen;
                            }
                        }
                    }
                } else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_loancalculation)) { //计算器
                    targetImgID = R.drawable.icon_home_chanel_calc;
                }
            }

            // Applies to the same URLs as the block above because the prefixes are equal, so any
            // match here replaces that block's choice.
            if (url.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {
                if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_content)) {// 联系人
                    targetImgID = R.drawable.ic_home_box_contacts;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_addrlist)) {// 联系人
                    targetImgID = R.drawable.ic_home_box_contacts;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_owner)) {//业主
                    targetImgID = R.drawable.ic_home_box_owner;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_arrangelist)) { //看房列表
                    targetImgID = R.drawable.ic_home_box_arrange;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_contract)) {//合同
                    targetImgID = R.drawable.ic_home_box_contract;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_add_customer)) { //发布客源
                    targetImgID = R.drawable.ic_home_box_add_customer;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_add_house)) { //发布房源
                    targetImgID = R.drawable.ic_home_box_add_house;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_feedback)) { //反馈
                    targetImgID = R.drawable.home_grid_icon_feedback;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_issue)) { //qa

                    targetImgID = R.drawable.home_grid_icon_qa;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_loancalculation)) { //计算器
                    targetImgID = R.drawable.home_grid_icon_calc;
                } else if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_more)) { // 更多
                    targetImgID = R.drawable.home_grid_icon_more;
                }

            }
        }

        return targetImgID;
    }

    /**
     * Returns the calculator icon for the calculator action, the generic treasure box icon for any
     * other URL under the local prefix, and -1 for URLs outside it such as http links.
     */
    public static int getTreasureBoxImageIDByActionUrl(String url) {
        int targetImgID = -1;

        if (url.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {
            if (url.startsWith(UrlSchemeUtils.ACTION_URL.box_loancalculation)) { //计算器
                targetImgID = R.drawable.ic_treasure_box_calc;
            } else {
                targetImgID = R.drawable.ic_treasure_box_default;
            }
        }

        return targetImgID;
    }

    /**
     * Matches a menu image URL by prefix in the listed order and returns its drawable id, or -1;
     * the rushi about and feedback keys reuse the plain about and feedback icons, while rushi
     * setting has its own.
     */
    public static int getMyMenuImageByImgUrl(String url) {

        int targetImgID = -1;

        // None of these keys is a prefix of another, so the order of the tests does not change
        // which branch wins.
        if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_calculator)) { //计算器
            targetImgID = R.drawable.icon_house_calculator;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_colleague)) {//同事通讯录
            targetImgID = R.drawable.icon_workmate;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_recommend)) {//好用app推荐
            targetImgID = R.drawable.icon_recommend;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_feedback)) { // 反馈
            targetImgID = R.drawable.icon_feedback;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_setting)) { // 设置
            targetImgID = R.drawable.icon_setting;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_about)) { // 关于
            targetImgID = R.drawable.icon_about;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_about)) { //如视 关于
            targetImgID = R.drawable.icon_about;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_setting)) { //如视 设置
            targetImgID = R.drawable.ic_rs_setting;
        } else if (url.startsWith(UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_rs_feedback)) { //如视 反馈
            targetImgID = R.drawable.icon_feedback;
        } else if (url.startsWith(UrlSchemeUtils.AGENT_TASK_IMG_URL.agenttask_img_task)) {// 任务
            targetImgID = R.drawable.icon_my_mission;
        } else if (url.startsWith(UrlSchemeUtils.AGENT_TASK_IMG_URL.agenttask_img_privilege)) {// 特权
            targetImgID = R.drawable.icon_my_right;
        } else if (url.startsWith(UrlSchemeUtils.AGENT_TASK_IMG_URL.agenttask_img_medal)) {// 勋章
            targetImgID = R.drawable.icon_my_honor;
        }

        return targetImgID;
    }

    /**
     * Reports whether a tab shows a red badge: true for URLs starting with the message tab action,
     * tested in the first branch.
     */
    public static boolean hasTabRedPoint(String actionUrl) {
        Boolean hasPoint = false;
        if (actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_LOCAL_PREFIX)) {
            if (actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_msg)) {
                hasPoint = true;
            }
        } else if (actionUrl.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {
            if (actionUrl.startsWith(UrlSchemeUtils.TAB_ACTION_URL.tab_action_msg)) {
                hasPoint = true;
            } else if (actionUrl.startsWith(UrlSchemeUtils.TAB_ACTION_URL.tab_action_owner)) {
                hasPoint = false;
            } else if (actionUrl.startsWith(UrlSchemeUtils.TAB_ACTION_URL.tab_action_my)) {
                hasPoint = true;
            }

        }
        return hasPoint;
    }

    /**
     * 是否包含客源TAB
     */
    public static boolean hasCustomerTab() {
        // Scans the configured tab list from UIConfig and returns true at the first tab whose
        // action URL starts with the customer tab action, so a URL with a query string still
        // counts; each tab's actionUrl must be non-null.
        boolean hasCustomerTab = false;
        ArrayList<ConfigItemInfoVo> tabList = UIConfig.getInstance().getTab();
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).actionUrl.startsWith(UrlSchemeUtils.TAB_ACTION_URL.tab_action_customer)) {
                hasCustomerTab = true;
                break;
            }
        }
        return hasCustomerTab;
    }


    /**
     * Same scan as hasCustomerTab but with exact equality, so a house tab URL with any suffix or
     * query is not counted.
     */
    public static boolean hasHouseTab() {
        boolean hasHouseTab = false;
        ArrayList<ConfigItemInfoVo> tabList = UIConfig.getInstance().getTab();
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).actionUrl.equals(UrlSchemeUtils.TAB_ACTION_URL.tab_action_house)) {
                hasHouseTab = true;
                break;
            }
        }
        return hasHouseTab;
    }

    /**
     * Picks the activity class for a box entry and pairs it with the unchanged action URL, so the
     * caller keeps the URL for extras. The class is null when nothing matches and the URL isn't
     * web.
     */
    public static Pair<Class, String> getBoxClass(String actionUrl) {

        Class rtnClass = null;
        // Prefix tests follow the listed order; box_colleague ("colleague") and box_conats
        // ("newhouse/communication") share no prefix, so their order does not matter.
        if (actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_LOCAL_PREFIX)) {
            if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_report)) {// 报备
                rtnClass = NewReportActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_tuoke)) { // 拓客
                rtnClass = NewHouseCustomerHelperListActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_zixun)) { //资讯
                rtnClass = NewHouseBaseWebviewActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_loancalculation)) { //计算器
                rtnClass = LoanCalculatorActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_colleague)) { //通讯录
                rtnClass = WorkmateContactActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_conats)) { // 联系人
                rtnClass = ContactListActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_month)) { //房源列表
                rtnClass = NewHousesListActivity.class;
            } else if (actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_feedback)) { //反馈
                rtnClass = ConversationDetailActivity.class;
            }
        } else if (actionUrl.startsWith(HTTP_PREFIX)) {// 其他
            rtnClass = CommonWebviewActivity.class;
        }

        // Pair.first may be null here; callers need to check it before starting an activity.
        Pair<Class, String> rtnPair = new Pair<Class, String>(rtnClass, actionUrl);

        return rtnPair;
    }

    /**
     * 处理特殊的处理的URL
     *
     * @param context
     * @param actionUrl
     * @param item
     * @return 是否拦截一般处理
     */
    public static boolean handleSpecialUrl(Context context, String actionUrl, ConfigItemInfoVo item) {
        // Returns true when this method fully handled the URL and the caller should stop; item
        // supplies the dialog text (remark) and page title, so it must be non-null for the more,
        // community and web branches.
        boolean handleSpecial = false;
        // The "more" box shows the item's remark in an alert whose only button dismisses it;
        // nothing is started.
        if (actionUrl.startsWith(ACTION_URL.box_more)) {// 更多
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setIcon(R.drawable.icon_alert_prompt).setMessage(item.remark).setPositiveButton(R.string.homepage_more_dialog_tips, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            handleSpecial = true;

        } else if (actionUrl.startsWith(ACTION_URL.box_community)) {
            // The community page gets the user's id, the login token and a fixed channel as POST
            // parameters through CommonWebviewActivity, so a login result must be stored
            // beforehand.
            ArrayList<MyNameValuePair> postParams = new ArrayList<MyNameValuePair>();
            postParams.add(new MyNameValuePair("ucId", BaseSharedPreferences.getLoginResultInfo().id));
            postParams.add(new MyNameValuePair("token", BaseSharedPreferences.getToken()));
            postParams.add(new MyNameValuePair("channel", "link"));

            CommonWebviewActivity.startActivity(context, UriUtil.getUriCommunity(), item.title, postParams);
            handleSpecial = true;

        } else if (actionUrl.startsWith(ACTION_URL.box_feedback)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("模式", "二手");
            AnalyticsAgent.onEvent("feed_back_click");
            // Feedback records an analytics event but returns false on purpose, so the caller
            // still runs its normal handling for the feedback entry.
            handleSpecial = false;
        } else if (actionUrl.startsWith(HTTP_PREFIX)) {
            CommonWebviewActivity.startActivity(context, actionUrl, item.title);
            handleSpecial = true;
        }
        return handleSpecial;

    }

    /**
     * Fires a generic VIEW intent for the URI and only logs when no activity resolves, so an
     * unhandled scheme never throws ActivityNotFoundException here.
     */
    public static void startActivityByUri(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // resolveActivity checks for a matching activity before startActivity, which is why no
        // try/catch is needed, unlike the default branch of doUriAction.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {

            String log = "No Activity found to handle " + intent.toString();
            LogUtil.d(log);
        }
    }

    /**
     * Resolves a tab action URL to its fragment class by exact match; unknown URLs fall back to
     * the plain Fragment class, so the result is never null.
     */
    public static Class getTabClass(String actionUrl) {

        Class rtnClass = null;

        // Only new-house URLs set a class here; the next block overwrites it only if its own keys
        // match, which for tab/msg gives the same class anyway.
        if (actionUrl.startsWith(UrlSchemeUtils.NEWHOUSE_LOCAL_PREFIX)) {
            if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_index)) { //首页
                rtnClass = NewhouseMainFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_house)) {//房源
                rtnClass = NewHousesListFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_customer)) {//客源
                rtnClass = NewHouseCustomerFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_msg)) { //IM
                rtnClass = MessageListFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_my)) {//我的
                rtnClass = SelfHomePageFragment.class;
            }
        }

        // Equal prefixes make this block run for the same URLs, so "tab/newhouse/index" keeps
        // NewhouseMainFragment because none of these keys equals it.
        if (actionUrl.startsWith(UrlSchemeUtils.LOCAL_PREFIX)) {
            if (actionUrl.equals(TAB_ACTION_URL.tab_action_index)) { //首页
                rtnClass = MainPageFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_house)) {//房源
                rtnClass = HouseSourceListFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_customer)) {//客源
                rtnClass = AllCustomerFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_msg)) { //IM
                rtnClass = MessageListFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_my)) {//我的
                rtnClass = SelfHomePageFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_index)) {//如视首页
                rtnClass = RuShiHomeFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_order)) {//如视订单
                rtnClass = RuShiOrderFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_center)) {//如视-我的
                rtnClass = RuShiMeFragment.class;
            }
        }

        // The fallback lets callers instantiate the result without a null check, although the
        // fragment they get is empty.
        if (rtnClass == null) {
            rtnClass = Fragment.class;
        }

        return rtnClass;
    }

    /**
     * URL-decodes the string as UTF-8, turning "%20" and "+" into spaces; null input or a decoding
     * failure returns null.
     */
    public static String getRealString(String url) {
        String s = null;
        if (url != null) {
            try {
                s = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 内部URI 处理
     *
     * @param activity
     * @param actionUrl
     * @param shareEntity
     */
    public static void goToTagetActivity(final Activity activity, String actionUrl, SharePublicEntity shareEntity) {
        // Dispatches an internal action URL to its handler in the order below, where earlier
        // prefixes take priority; query values come from URLRequest and are already decoded.
        // shareEntity is optional and is built from query parameters when null. URLs matching no
        // branch go to startActivityByUri, so unknown schemes are logged rather than thrown.
        Map<String, String> paramsMap = URLRequest(actionUrl);
        // Both im branches read the agent id from the agent_id query parameter.
        if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.im)) {
            // imShare must be tested before plain im because every share URL also starts with the
            // im prefix.
            if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.imShare)) {
                String shareModel = paramsMap.get("share_model");
                String ucid = paramsMap.get("agent_id");
                String agentName = paramsMap.get("agent_name");
                String jumpFlag = paramsMap.get("jump_conversation");
                // Only a jump_conversation value that parses to 1 opens the chat after sending; a
                // missing value or any other number sends without navigating.
                boolean forward = SafeParseUtil.parseInt(jumpFlag) == 1;
                send2Im(activity, shareModel, ucid, agentName, forward);
            } else {
                String s = paramsMap.get("agent_name");
                String agentId = paramsMap.get("agent_id");
                IMProxy.goToChat(activity, agentId);
            }
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.shared2Agent)) {

            // Platform and colleague sharing rebuild the entity from the same four query keys when
            // no entity is passed.
            if (shareEntity == null) {
                String title = paramsMap.get("articleTitle");
                String url = paramsMap.get("requestUrl");
                String imageUrl = paramsMap.get("headImageUrl");
                String desc = paramsMap.get("articleDiscription");
                shareEntity = new SharePublicEntity(title, url, imageUrl, desc);
            }

            Bundle bundle = new Bundle();
            // The payload is the string form of the PublicEyeEntity, passed together with the same
            // message type constant that toShared uses for link sharing.
            String eyeData = getPublicEyeEntity(shareEntity).toString();
            bundle.putString("publicEye", eyeData);
            bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 310);
            IntentUtils.goToActivity(activity, ChooseChatUserActivity.class, bundle);
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.shared2Platform)) {
            if (shareEntity == null) {
                String title = paramsMap.get("articleTitle");
                String url = paramsMap.get("requestUrl");
                String imageUrl = paramsMap.get("headImageUrl");
                String desc = paramsMap.get("articleDiscription");
                shareEntity = new SharePublicEntity(title, url, imageUrl, desc);
            }
            toShared(activity, shareEntity);
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.close)) {
            activity.finish();
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.rsOrderList)) {
            // RuShiMainActivity reads this extra to choose its initial tab; 1 is the value this
            // code sends for the order list.
            Bundle bundle = new Bundle();
            bundle.putInt("com.torneza.im.app.rushi.EXTRA_TAB", 1);
            IntentUtils.goToActivity(activity, RuShiMainActivity.class, bundle);
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.saveImg)) {
            // Both keys are optional; base64 data wins when present, otherwise the URL is used.
            String base64Str = paramsMap.get("image_data");
            String url = paramsMap.get("image_url");
            ImageUtil.SaveListener listener = new ImageUtil.SaveListener() {
                @Override
                public void onSuccess(File file) {
                    ToastUtil.toast("图片已保存到" + file.getAbsolutePath());
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }

                @Override
                public void onFailed() {
                    ToastUtil.toast("图片保存失败");
                }
            };
            // When neither base64 data nor an http/https URL is present, nothing is saved and no
            // toast is shown.
            if (!TextUtils.isEmpty(base64Str)) {
                ImageUtil.saveImageFromBase64(activity, base64Str, listener);
            } else if (!TextUtils.isEmpty(url) && (HTTP_PREFIX.equalsIgnoreCase(Uri.parse(url).getScheme())
                    || HTTPS_PREFIX.equalsIgnoreCase(Uri.parse(url).getScheme()))) {
                ImageUtil.saveImageFromUrl(activity, url, listener);
            }
        } else if (actionUrl.startsWith(UrlSchemeUtils.ACTION_URL.arrange_priview)) {
            EventBus.getDefault().post(new ArrageSeeHouseActivity.Send2CustomerEvent());
            activity.finish();
        } else if (actionUrl.startsWith(ACTION_URL.web)) {
            CommonWebviewActivity.startActivity(activity, paramsMap.get("htmlurlstring"), null);
        } else if (actionUrl.startsWith(HTTP_PREFIX)) {
            CommonWebviewActivity.startActivity(activity, actionUrl, null);
        } else {
            // Everything else becomes a VIEW intent, which covers the image browser actions and
            // any other scheme.
            startActivityByUri(activity, actionUrl);
        }
    }

    /**
     * Creates or opens a conversation with one member, then sends a message built from the
     * shareModel JSON. The send runs only after the conversation callback returns a non-null bean.
     * When forward is true, the chat opens after a successful send. Errors from either step are
     * shown as toasts.
     */
    private static void send2Im(final Context context, final String shareModel, final String ucid, final String agentName, final boolean forward) {
        ArrayList<String> members = new ArrayList<String>();
        // The member list holds only the target agent's id; the current user isn't added here.
        members.add(ucid);
        ChatUiSdk.createConv(members, 1, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean response) {
                if (response != null) {
                    sendMsg(response);
                }
            }

            @Override
            public void onError(IMException e) {
                ToastUtil.toast(context.getString(R.string.im_create_conv_faild));
            }

            private void sendMsg(final ConvBean convBean) {
                // shareModel is parsed as a flat JSON object of string values; the fields read
                // below are type, text, url, imageUrl, urlShareTitle and urlShareDescription.
                Map<String, String> shareMap = DataUtil.mGson.fromJson(shareModel, new TypeToken<Map<String, String>>() {
                }.getType());

                String type = shareMap.get("type");
                String text = shareMap.get("text");
                String url = shareMap.get("url");
                String imageUrl = shareMap.get("imageUrl");
                String urlShareTitle = shareMap.get("urlShareTitle");
                String urlShareDescription = shareMap.get("urlShareDescription");

                AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
                // Without a stored login the message can't name a sender, so it stops with a toast
                // before building anything.
                if (info == null) {
                    ToastUtil.toast(R.string.not_login);
                    return;
                }
                MsgSendWrapper wrapper = new MsgSendWrapper(info.id);
                Msg msg = null;
                // type 0 gives a text message and type 1 a link card; any other value leaves msg
                // null, so nothing is sent and no error is shown.
                int message_type = SafeParseUtil.parseInt(type);
                switch (message_type) {
                    case 0: // 文本
                        // Text messages are built with -1 as the message type argument to
                        // buildMsg.
                        msg = wrapper.buildMsg(convBean.convId, -1, text);
                        break;
                    case 1: // 链接卡片
                        UrlCardBean cardBean = new UrlCardBean();
                        cardBean.title = urlShareTitle;
                        cardBean.content = urlShareDescription;
                        cardBean.coverUrl = imageUrl;
                        cardBean.url = url;
                        // The card is serialised by MsgContentUtils and sent with 99 as the
                        // message type argument.
                        msg = wrapper.buildMsg(convBean.convId, 99, MsgContentUtils.formatUrlCardBean(cardBean));
                        break;
                    default:
                        break;
                }

                // Sending is skipped when no message was built, which covers unknown share types.
                if (msg != null) {
                    ChatUiSdk.sendMsg(convBean.convId, msg, new CallBackListener<Msg>() {
                        @Override
                        public void onResponse(Msg response) {
                            // The chat opens only after a non-null send result and only when the
                            // caller asked for forwarding.
                            if (response != null && forward) {
                                IMProxy.goToChat(context, convBean.convId);
                            }
                        }

                        @Override
                        public void onError(IMException e) {
                            ToastUtil.toast(context.getString(R.string.im_send_msg_faild));
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a share dialog for the entity: platform sharing uses the title, description, web URL
     * and image, SMS uses the entity's text or a default one, and link sharing forwards to
     * ChooseChatUserActivity. A null entity shows nothing.
     */
    public static void toShared(final Activity activity, final SharePublicEntity sharePublicEntity) {
        if (sharePublicEntity != null) {
            final ShareDialog.ShareToThirdAppBean shareAppBean = new ShareDialog.ShareToThirdAppBean(sharePublicEntity.getTitle(), sharePublicEntity.getDiscription(),
                    sharePublicEntity.getWebUrl(), sharePublicEntity.getImageUrl(), sharePublicEntity.getShareSuccessUrl());
            shareAppBean.channel = sharePublicEntity.getChannel();
            String smsContent = sharePublicEntity.getSmsContent();
            // Default SMS text is built from the title and web URL whenever the entity supplies
            // none or an empty string.
            if (TextUtils.isEmpty(smsContent)) {
                smsContent = "【暖心分享】" + sharePublicEntity.getTitle() + "!你也来看看吧!" + sharePublicEntity.getWebUrl();
            }
            // The link-share listener reports the share as complete right after starting the
            // chooser, before any colleague is picked.
            ShareDialog dialog = new ShareDialog(activity, shareAppBean, new ShareDialog.ShareToSmsBean(smsContent), new ShareDialog.OnLinkShareClickListener() {
                @Override
                public void onLinkShare(ShareDialog dialog) {
                    PublicEyeEntity publicEyeEntity = getPublicEyeEntity(sharePublicEntity);

                    Bundle bundle = new Bundle();
                    String eyeData = publicEyeEntity.toString();
                    bundle.putString("publicEye", eyeData);
                    bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 310);
                    IntentUtils.goToActivity(activity, ChooseChatUserActivity.class, bundle);
                    dialog.onShareComplete(new ShareEvent(ShareEvent.SHARE_LINK, true));
                }
            }) {
                // Moments sharing is overridden to call WeiXinShareUtil with true as its last
                // argument, then asks the web view activity to report the share.
                @Override
                protected void doShareFriendCircle() {
                    WeiXinShareUtil.shareWebpageToWechat(activity, sharePublicEntity.getWebUrl(), sharePublicEntity.getTitle(), sharePublicEntity.getDiscription(),
                            sharePublicEntity.getImageUrl(), true);
                    // Only a CommonWebviewActivity host is asked for share feedback; any other
                    // activity just shares.
                    if (activity instanceof CommonWebviewActivity) {
                        ((CommonWebviewActivity) activity).requestShareFeedback();
                    }
                }
            };
            dialog.show();
        }
    }

    /**
     * Builds the chat card payload from a share entity: title as alert and card title, description
     * as content, web URL as link, and a one-element image array only when an image URL is
     * present. The business ids are all zero. The input must be non-null and the result is always
     * a new object.
     */
    @NonNull
    public static PublicEyeEntity getPublicEyeEntity(SharePublicEntity sharePublicEntity) {
        PublicEyeEntity publicEyeEntity = new PublicEyeEntity();
        publicEyeEntity.alert = sharePublicEntity.getTitle();
        PublicEyeEntity.FromUserId fromUserId = publicEyeEntity.new FromUserId();
        // These ids are set to zero because the shared link points at no house or business record.
        fromUserId.bizId = 0L;
        fromUserId.bizType = 0;
        fromUserId.originId = 0;
        fromUserId.buyOrRent = 0;
        PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.new ExtendMap();
        extendMap.title = sharePublicEntity.getTitle();
        extendMap.content = sharePublicEntity.getDiscription();
        extendMap.url = sharePublicEntity.getWebUrl();
        String imageUrl = sharePublicEntity.getImageUrl();
        // Leaves images unset rather than holding an empty string when the entity has no image.
        if (!TextUtils.isEmpty(imageUrl)) {
            extendMap.images = new String[]{imageUrl};
        }
        fromUserId.setExtendMap(extendMap);
        publicEyeEntity.setFromUserId(fromUserId);
        return publicEyeEntity;
    }

    /**
     * Same behaviour as getRealString: UTF-8 URL decoding, null in or decoding failure gives null.
     */
    public static String decodeUrl(String urlString) {
        String s = null;
        if (urlString != null) {
            try {
                s = URLDecoder.decode(urlString, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /****************************** linklink URI ****************************************/

    /**
     * 处理ACTION_URL常用的action
     *
     * @param context
     * @param uri
     */
    public static void doUriAction(Context context, Uri uri) {
        // Convenience overload with no callback, so request actions still run but their result is
        // not handed back.
        doUriAction(context, uri, null);
    }

    /**
     * Handles a Uri whose scheme is exactly SCHEME_LINK, dispatching on host: request calls the
     * server, im opens a chat or shares, toast shows a message, and any other host becomes a VIEW
     * intent. Unlike goToTagetActivity it reads parameters with Uri.getQueryParameter, which
     * decodes them itself.
     */
    public static void doUriAction(Context context, Uri uri, UriActionCallback callback) {
        // A wrong scheme is reported with a toast that shows the full URI and nothing else runs;
        // the comparison is case-sensitive.
        if (!TextUtils.equals(uri.getScheme(), SCHEME_LINK)) {
            ToastUtil.toast("uri scheme must be lianjialink, uri " + uri.toString());
            return;
        }

        switch (uri.getHost()) {
            case ACTION_URL.HOST_REQUEST:
                doActionRequest(context, uri, callback);
                break;
            case ACTION_URL.HOST_IM:
                // Only /subscription and /share do something under the im host; any other path
                // does nothing.
                switch (uri.getPath()) {
                    case ACTION_URL.PATH_PICTURE_EVERYDAY:
                        String ucid = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(ucid)) {
                            IMProxy.goToChat(context, ucid);
                        }
                        break;
                    // /share takes the same four parameters as the imShare branch of
                    // goToTagetActivity.
                    case ACTION_URL.PATH_SHARE:
                        doActionShareToLink(context, uri);
                        break;
                }
                break;
            case ACTION_URL.HOST_TOAST:
                String message = uri.getQueryParameter(ACTION_URL.HOST_TOAST_QUERY_MESSAGE);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toast(message);
                }
                break;
            // ActivityNotFoundException is caught here because the intent is started without a
            // resolveActivity check.
            default:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.toast("can't resolve uri:" + uri.toString());
                }
                break;
        }
    }

    /**
     * Calls the url query parameter through BasicApi with a progress bar on screen, then passes
     * the result and the numeric type parameter to the callback; an empty url ends with a toast
     * before any request.
     */
    private static void doActionRequest(Context context, final Uri uri, final UriActionCallback callback) {
        String url = uri.getQueryParameter("url");
        // The url parameter is required, while type is optional and defaults to 0.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toast("doActionRequest url is empty");
            return;
        }

        // The bar is dismissed only inside onResponse, so the request callback is what removes it.
        final MyProgressBar progressBar = new MyProgressBar(context);
        progressBar.show();
        ServiceGenerator.createService(BasicApi.class).requestUrl(url).enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                // The adapter's own handling runs first, then the bar is hidden before the
                // callback sees the result.
                super.onResponse(entity, response, throwable);
                progressBar.dismiss();
                //handle callback
                String typeString = uri.getQueryParameter("type");
                // A missing type gives 0; a present one must be a decimal integer for
                // Integer.valueOf, and 1 matches UriActionCallback.TYPE_REDSTAR_ACTIVATE.
                int type = TextUtils.isEmpty(typeString) ? 0 : Integer.valueOf(typeString);
                // The callback is optional; without one the request still runs and its result is
                // dropped.
                if (callback != null) {
                    callback.onResponse(entity, type);
                }
            }
        });
    }
	
	/*URI:
	 "lianjialink://request?url=xxx&type=1"*/
	
	private static void doActionShareToLink(Context context, Uri uri) {
        // Reads the share parameters from the Uri, which decodes them itself, and sends through
        // send2Im with forwarding only when jump_conversation parses to 1.
        String shareModel = uri.getQueryParameter("share_model");
        String agentId = uri.getQueryParameter("agent_id");
        String agentName = uri.getQueryParameter("agent_name");
        String jumpConversation = uri.getQueryParameter("jump_conversation");

        send2Im(context, shareModel, agentId, agentName, SafeParseUtil.parseInt(jumpConversation) == 1);
    }
	
	/*URI:
	"lianjialink://im/share?share_model=模型&agent_id=10000011&agent_name=测试用户&jump_conversation=0"*/

    public static class UriActionCallback {
        /**
         * The type value callers receive when the request URI carries type=1.
         */
        public static final int TYPE_REDSTAR_ACTIVATE = 1;

        /**
         * Throws unless a subclass overrides it, so every callback passed to doUriAction needs its
         * own onResponse; result is whatever the request adapter delivered.
         */
        public void onResponse(Result result, int type) {
            throw new RuntimeException("please override method");
        }
    }

}
