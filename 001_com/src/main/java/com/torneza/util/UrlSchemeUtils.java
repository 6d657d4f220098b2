/*
 * Resolves in-app link strings, which are a custom scheme prefix plus a path, into tab fragments,
 * home-grid and menu icons, and activity targets, and carries out link actions such as chat,
 * sharing, image browsing and image saving. The prefix constants and nested interfaces hold the
 * known link strings. NEWHOUSE_LOCAL_PREFIX is set once in the static initializer from the app
 * variant, and every NEWHOUSE_* constant is built from it. URLRequest and TruncateUrlPage turn a
 * link's query into a decoded map that goToTagetActivity and getBoxImageIDByActionUrl read.
 * Sharing goes through toShared and getPublicEyeEntity; image saving writes a file and broadcasts
 * a media scan.
 */
package com.torneza.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Base64;

import com.torneza.analytics.AnalyticsAgent;
import com.torneza.config.UIConfig;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.bean.SharePublicEntity;
import com.torneza.newhouse.ui.app.NewHousesListActivity;
import com.torneza.newhouse.ui.app.contact.NewHouseContactListActivity;
import com.torneza.newhouse.ui.app.customer.fragment.NewHouseCustomerFragment;
import com.torneza.newhouse.ui.app.fragment.NewhouseMainFragment;
import com.torneza.newhouse.ui.app.houses.fragment.NewHousesListFragment;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.ui.app.GalleryCommonActivity;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.customer.CustomerFragment;
import com.torneza.ui.app.customer.HouseSelectedActivity;
import com.torneza.ui.app.house.HouseSourceListFragment;
import com.torneza.ui.app.mainpage.MainPageFragment;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.app.message.UserProfileDetailActivity;
import com.torneza.ui.app.message.fragment.MessageListFragment;
import com.torneza.ui.app.rushi.RuShiHomeFragment;
import com.torneza.ui.app.rushi.RuShiMainActivity;
import com.torneza.ui.app.rushi.RuShiMeFragment;
import com.torneza.ui.app.rushi.RuShiOrderFragment;
import com.torneza.ui.app.self.CalcPurchaseActivity;
import com.torneza.ui.app.self.ConversationDetailActivity;
import com.torneza.ui.app.self.fragment.SelfHomePageFragment;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.ShareDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class UrlSchemeUtils {

    /**
     * Prefix for in-app links; every constant in the non-NEWHOUSE interfaces below is built by
     * appending a path to it.
     */
    public static final String LOCAL_PREFIX = "lianjialink://";
    /**
     * Because "https" begins with "http", startsWith(HTTP_PREFIX) also accepts https links, as in
     * getBoxClass and handleSpecialUrl; only the scheme comparison in goToTagetActivity needs
     * HTTPS_PREFIX separately.
     */
    public static final String HTTP_PREFIX = "http";
    public static final String HTTPS_PREFIX = "https";
    public static final String call_scheme = "chatlink://";
    public static final String chat_scheme = "calllink://";

	/**
	 * Not final: it is assigned in the static block below. The NEWHOUSE_* interface constants copy
	 * its value when each interface is first initialized, and that access first initializes this
	 * class, so they always see the assigned prefix.
	 */
	public static String NEWHOUSE_LOCAL_PREFIX;
	
	static {
		// The first access to this class runs this lookup. In the new-house variant the prefix
		// differs from LOCAL_PREFIX; otherwise the two are equal, and the paired prefix checks in
		// the lookup methods below then test the same string.
		if(MyApplication.getInstance().isNewHouseApp()) {
			NEWHOUSE_LOCAL_PREFIX = "lianjialinknh://";
		} else {
			NEWHOUSE_LOCAL_PREFIX = LOCAL_PREFIX;
		}
	}
	
    /***
     * 解析URL中的全部参数为键值对，如token等
     */
    public static Map<String, String> URLRequest(String URL) {
        // The map is returned empty, never null, when the URL has no query, so callers can call
        // get() directly. Example: LOCAL_PREFIX + "im?agent_name=A%20B&agent_id=7" gives the query
        // "agent_name=A%20B&agent_id=7", which becomes {agent_name="A B", agent_id="7"}.
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }

        String[] arrSplit = null;

        // Splits on every '&'. A key that appears twice keeps only its last value, because the
        // later put replaces the earlier one.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // split cuts at every '=' and drops trailing empty pieces. So "k=a=b" gives the value
            // "a", and "k=" gives a single piece, which takes the empty-value branch below.
            arrSplitEqual = strSplit.split("[=]");

            if (arrSplitEqual.length > 1) {
            	String value = "";
				try {
					// '+' becomes a space and %XX escapes are decoded as UTF-8. Only
					// UnsupportedEncodingException is caught, so an IllegalArgumentException from
					// a malformed escape propagates to the caller.
					value = URLDecoder.decode(arrSplitEqual[1],"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	
                // If decoding failed, the key is stored with the empty string the value started
                // with.
                mapRequest.put(arrSplitEqual[0],value );

            } else {
                // A piece with no '=' is stored with an empty value. Empty pieces, as produced by
                // "&&" or a trailing '&', are skipped.
                if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * Returns the text between the first and second '?', or null when there is no query. Examples:
     * "a?x=1" gives "x=1", "a?x=1?y=2" gives "x=1", and "a?" gives null because split drops the
     * empty tail. A '#' fragment is not removed, so it stays in the last value. A null argument
     * throws at trim().
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        // Inputs of zero or one character, after trimming, always yield null.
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
     * Bottom-tab action links. getTabClass, hasTabRedPoint, hasCustomerTab and hasHouseTab compare
     * tab config actionUrl values against these. getTabImageID also accepts the three rushi links
     * directly as image keys.
     */
    public interface TAB_ACTION_URL {
        String tab_action_index =  LOCAL_PREFIX + "tab/index";
        String tab_action_house =  LOCAL_PREFIX + "tab/house";
        String tab_action_customer = LOCAL_PREFIX + "tab/customer";
        String tab_action_msg =  LOCAL_PREFIX + "tab/msg";
        String tab_action_my =  LOCAL_PREFIX + "tab/my";
        String tab_action_owner = LOCAL_PREFIX + "tab/owner";
        String tab_action_rs_index = LOCAL_PREFIX + "tab/rushi/index";
        String tab_action_rs_order = LOCAL_PREFIX + "tab/rushi/order";
        String tab_action_rs_center = LOCAL_PREFIX + "tab/rushi/center";
    }

    /**
     * New-house tab links. The msg path is the same as in TAB_ACTION_URL, so when the two prefixes
     * are equal, tab_action_msg is the identical string in both interfaces.
     */
    public interface NEWHOUSE_TAB_ACTION_URL {
        String tab_action_index = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/index";
        String tab_action_house = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/house";
        String tab_action_customer = NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/customer";
        String tab_action_msg =  NEWHOUSE_LOCAL_PREFIX + "tab/msg";
        String tab_action_my =  NEWHOUSE_LOCAL_PREFIX + "tab/newhouse/my";
    }

    public interface MSGLIST_ACTION_URL {
        String msglist_action_housedynamic = LOCAL_PREFIX + "dynamic/house";
        String msglist_action_customerdynamic = LOCAL_PREFIX + "dynamic/customer";
        String msglist_action_ownerdynamic = LOCAL_PREFIX + "dynamic/owner";
        String msglist_action_ownerdelegation = LOCAL_PREFIX + "dynamic/ownerdelegation";
    }

    public interface NEWHOUSE_MSGLIST_ACTION_URL {
        /**
         * The title is carried in the navtitle query parameter, which URLRequest would return
         * under that key.
         */
        String msglist_action_housedynamic = NEWHOUSE_LOCAL_PREFIX + "web/compaign?navtitle=楼盘动态";
        String msglist_action_customerdynamic = NEWHOUSE_LOCAL_PREFIX + "dynamic/newhouse/customer";
        String msglist_action_customerhelper = NEWHOUSE_LOCAL_PREFIX + "dynamic/assistant";
    }

    public interface MYMENU_ACTION_URL {
        String mymenu_action_feedback =  LOCAL_PREFIX + "feedback";
        String mymenu_action_about =  LOCAL_PREFIX + "about/link";
        String mymenu_action_setting = LOCAL_PREFIX + "setting/detail";
        String mymenu_action_recommend = LOCAL_PREFIX + "app/recommend";
        String mymenu_action_colleague = LOCAL_PREFIX + "colleague";
        String mymenu_action_calculator = LOCAL_PREFIX + "calculator";
        String mymenu_action_rs_setting = LOCAL_PREFIX + "mymenu_rssetting";
        String mymenu_action_rs_feedback = LOCAL_PREFIX + "mymenu_rsfeedback";
    }

    public interface NEWHOUSE_MYMENU_ACTION_URL {
        String mymenu_action_workload =  NEWHOUSE_LOCAL_PREFIX + "web/compaign?navtitle=我的行程量";
        String mymenu_action_rating = "to be continue";
        String mymenu_action_recommend = NEWHOUSE_LOCAL_PREFIX + "app/recommend";
        String mymenu_action_setting = NEWHOUSE_LOCAL_PREFIX + "setting/detail";
        String mymenu_action_about = NEWHOUSE_LOCAL_PREFIX + "about/linknh";
    }

    public interface AGENT_TASK_ACTION_URL {
        String agenttask_action_task =  LOCAL_PREFIX + "agenttask/task";
    }

    public interface NEWHOUSE_AGENT_TASK_ACTION_URL {
        String agenttask_action_task =  NEWHOUSE_LOCAL_PREFIX + "agenttask/task";
    }

    public interface NEWHOUSE_AGENT_TASK_IMG_URL {
        String agenttask_img_task = NEWHOUSE_LOCAL_PREFIX + "agenttask_task";
        String agenttask_img_privilege = NEWHOUSE_LOCAL_PREFIX + "agenttask_privilege";
        String agenttask_img_medal = NEWHOUSE_LOCAL_PREFIX + "agenttask_medal";
    }

    /**
     * General action links. The box_* entries are matched as prefixes by getBoxImageIDByActionUrl
     * and getTreasureBoxImageIDByActionUrl, and the service entries by goToTagetActivity. Several
     * values repeat those in MYMENU_ACTION_URL; for example, box_addrlist equals
     * mymenu_action_colleague.
     */
    public interface ACTION_URL {
        /**
         * 我的工具
         */
        String box_add_house = LOCAL_PREFIX + "ershou/addhouse";
        String box_add_customer = LOCAL_PREFIX + "ershou/addcustomer";
        String box_community = LOCAL_PREFIX + "community";
        String box_FAQS = LOCAL_PREFIX + "faqs/list";
        String box_arrangelist = LOCAL_PREFIX + "bookshow/list";
        String box_addrlist = LOCAL_PREFIX + "colleague";
        String box_owner = LOCAL_PREFIX + "owner/list";
        String box_loancalculation = LOCAL_PREFIX + "calculator";
        String box_more = LOCAL_PREFIX + "box/more";
        String box_feedback = LOCAL_PREFIX + "feedback";
        String box_issue = LOCAL_PREFIX + "issue";
        String box_contract = LOCAL_PREFIX + "box/contract_management";

        /**
         * 服务号
         */
        String im = LOCAL_PREFIX + "im";
        /**
         * goToTagetActivity opens the page named in this link's htmlurlstring query parameter.
         */
        String web = LOCAL_PREFIX + "web/compaign";
        /**
         * When no share entity is supplied, the article fields are read from the query keys
         * articleTitle, requestUrl, headImageUrl and articleDiscription. shared2Platform does the
         * same.
         */
        String shared2Agent = LOCAL_PREFIX + "web/sharetoim";
        String shared2Platform = LOCAL_PREFIX + "web/shared";
        String close = LOCAL_PREFIX + "web/close";
        String home = LOCAL_PREFIX + "home/index";
        String userDetail = LOCAL_PREFIX + "personal/infopage";
        /**
         * Expects an imgs parameter holding a JSON array of image URLs, and an integer index
         * parameter.
         */
        String imgBrowser = LOCAL_PREFIX + "component/imgbrowser";
        /**
         * Expects either base64 image_data or an http(s) image_url; image_data takes precedence.
         */
        String saveImg = LOCAL_PREFIX + "component/saveimage";

        /**
         * 红星
         */
        String REDSTAR_TASK_PAOPAN = LOCAL_PREFIX + "redstar/task/paopan";

        /**
         * 如视
         */
        String rsIndex = LOCAL_PREFIX + "rushi/index";
        String rsOrderList = LOCAL_PREFIX + "rushi/orderlist";
        String chooseHouse = LOCAL_PREFIX + "ershou/selecthouselist";
    }
    
    /**
     * New-house home-grid links. box_month links carry a numeric type query parameter, which
     * getBoxImageIDByActionUrl reads to choose an icon.
     */
    public interface NEWHOUSE_BOX_ACTION_URL {
		String box_report = NEWHOUSE_LOCAL_PREFIX + "reportcreater";
		String box_loancalculation = NEWHOUSE_LOCAL_PREFIX + "calculator";
		String box_conats = NEWHOUSE_LOCAL_PREFIX + "newhouse/communication";
		String box_month = NEWHOUSE_LOCAL_PREFIX + "newhouse/houselist";
		String box_feedback = NEWHOUSE_LOCAL_PREFIX + "feedback";
    }

    /**
     * Icon keys, as opposed to navigation links. getMyMenuImageByImgUrl turns them into drawables
     * by prefix match.
     */
    public interface MYMENU_IMG_URL {
        String mymenu_img_feedback = LOCAL_PREFIX + "mymenu_feedback";
        String mymenu_img_about = LOCAL_PREFIX + "mymenu_about";
        String mymenu_img_setting = LOCAL_PREFIX + "mymenu_setting";
        String mymenu_img_recommend = LOCAL_PREFIX + "mymenu_recommend";
        String mymenu_img_colleague = LOCAL_PREFIX + "mymenu_colleague";
        String mymenu_img_calculator = LOCAL_PREFIX + "mymenu_calculator";
    }

    public interface NEWHOUSE_MYMENU_IMG_URL {
        String mymenu_img_workload = NEWHOUSE_LOCAL_PREFIX + "mymenu_workload";
        String mymenu_img_recommend = NEWHOUSE_LOCAL_PREFIX + "mymenu_recommend";
        String mymenu_img_setting = NEWHOUSE_LOCAL_PREFIX + "mymenu_setting";
        String mymenu_img_about = NEWHOUSE_LOCAL_PREFIX + "mymenu_about";
    }

    public interface AGENT_TASK_IMG_URL {
        String agenttask_img_task = LOCAL_PREFIX + "agenttask_task";
        String agenttask_img_privilege = LOCAL_PREFIX + "agenttask_privilege";
        String agenttask_img_medal = LOCAL_PREFIX + "agenttask_medal";
    }

    /**
     * Tab icon keys, which getTabImageID resolves by exact match.
     * NEWHOUSE_TAB_IMG_URL.tab_img_owner reuses the same suffix.
     */
    public interface TAB_IMG_URL {
        String tab_img_house = LOCAL_PREFIX + "tab_house";
        String tab_img_index = LOCAL_PREFIX + "tab_index";
        String tab_img_msg = LOCAL_PREFIX + "tab_msg";
        String tab_img_my = LOCAL_PREFIX + "tab_my";
        String tab_img_customer = LOCAL_PREFIX + "tab_customer";
        String tab_img_owner = LOCAL_PREFIX + "tab_owner";
    }

    public interface NEWHOUSE_TAB_IMG_URL {
        String tab_img_house = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_house";
        String tab_img_index = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_index";
        String tab_img_msg = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_msg";
        String tab_img_my = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_my";
        String tab_img_customer = NEWHOUSE_LOCAL_PREFIX + "tab_newhouse_customer";
        String tab_img_owner = NEWHOUSE_LOCAL_PREFIX + "tab_owner";
    }

    public interface MSGLIST_IMG_URL {
        String msglist_img_housedynamic = LOCAL_PREFIX + "msglist_housedynamic";
        String msglist_img_ownerdynamic = LOCAL_PREFIX + "msglist_ownerdynamic";
        String msglist_img_ownerdelegation = LOCAL_PREFIX + "msglist_ownerdelegation";
        String msglist_img_customerdynamic = LOCAL_PREFIX + "msglist_customerdynamic";
    }

    /**
     * Returns a drawable id, or -1 when nothing matches. A null url throws at startsWith. Matching
     * is exact, so a key with a query string returns -1.
     */
    public static int getTabImageID(String url) {
        int targetImgID = -1;
    	if(url.startsWith(NEWHOUSE_LOCAL_PREFIX)) {
            if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_index)) {
                targetImgID = R.drawable.icon_mainpage_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_house)) {
                targetImgID = R.drawable.icon_house_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_customer)) {
                targetImgID = R.drawable.icon_customer_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_msg)) {
                targetImgID = R.drawable.icon_news_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_my)) {
                targetImgID = R.drawable.icon_account_selector;
            } else if (url.equals(NEWHOUSE_TAB_IMG_URL.tab_img_owner)) {
                targetImgID = R.drawable.icon_owner_selector;
            }
        }
    	
        // This is a separate if, not an else-if. When the two prefixes are equal, both blocks run;
        // a match here overwrites the earlier result, and no match keeps it. For example, prefix +
        // "tab_owner" matches in both blocks and gets icon_owner_selector either way.
        if (url.startsWith(LOCAL_PREFIX)) {
            if (url.equals(TAB_IMG_URL.tab_img_index)) {
                targetImgID = R.drawable.icon_mainpage_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_house)) {
                targetImgID = R.drawable.icon_house_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_customer)) {
                targetImgID = R.drawable.icon_customer_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_msg)) {
                targetImgID = R.drawable.icon_news_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_my)) {
                targetImgID = R.drawable.icon_account_selector;
            } else if (url.equals(TAB_IMG_URL.tab_img_owner)) {
                targetImgID = R.drawable.icon_owner_selector;
            }else if (url.equals(TAB_ACTION_URL.tab_action_rs_index)) {
                targetImgID = R.drawable.ic_rs_home_selector;
            }else if (url.equals(TAB_ACTION_URL.tab_action_rs_order)) {
                targetImgID = R.drawable.ic_rs_order_selector;
            }else if (url.equals(TAB_ACTION_URL.tab_action_rs_center)) {
                targetImgID = R.drawable.ic_rs_me_selector;
            }
        }
        return targetImgID;
    }

    /**
     * A null or empty url returns -1. Matching uses startsWith, so links that carry query strings
     * still resolve, and the first matching prefix in each chain wins.
     */
    public static int getBoxImageIDByActionUrl(String url) {
        int targetImgID = -1;
        if (!TextUtils.isEmpty(url)) {
        	
        	if(url.startsWith(NEWHOUSE_LOCAL_PREFIX)){
        		
        		if(url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_report)) { // 新建报备
        			targetImgID = R.drawable.icon_home_chanel_report;
        		
        		} else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_conats)) { // 沟通列表
        			targetImgID = R.drawable.icon_home_chanel_contact;
        		
        		} else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_feedback)) { // 反馈
        			targetImgID = R.drawable.icon_home_chanel_feedback;
        		
        		} else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_month)) { // 本月数据
        			// Only box_month links have their query parsed. type 3 and type 1 get their
        			// own icons; any other number leaves -1 in this block. A non-numeric or empty
        			// type value makes Integer.valueOf throw NumberFormatException, which this
        			// method does not catch.
        			Map<String,String> urlParams = URLRequest(url);
        			if(urlParams.containsKey("type")) {
        				String type = urlParams.get("type");
        				if(type != null){
        	        		// The Integer is unboxed for comparison with the int literal, so this
        	        		// is a numeric comparison, not a reference comparison.
        	        		if(Integer.valueOf(type) == 3) {
        	        			targetImgID = R.drawable.icon_home_chanel_nowshangxian;
        	        		} else if(Integer.valueOf(type) == 1) {
        	        			targetImgID = R.drawable.icon_home_chanel_nowopen;
        	        		}
        	        	}
        			}
        		
        		} else if (url.startsWith(NEWHOUSE_BOX_ACTION_URL.box_loancalculation)) { // 贷款计算器
        			targetImgID = R.drawable.icon_home_chanel_calc;
        		}
        	}
        	
            // This block ends in an else that always assigns. When the two prefixes are equal, any
            // prefixed link therefore leaves with an icon from this block, replacing whatever the
            // new-house block chose.
            if (url.startsWith(LOCAL_PREFIX)) {
                if (url.startsWith(ACTION_URL.box_addrlist)) {
                    targetImgID = R.drawable.ic_home_box_contacts;
                } else if (url.startsWith(ACTION_URL.box_owner)) {
                    targetImgID = R.drawable.ic_home_box_owner;
                } else if (url.startsWith(ACTION_URL.box_arrangelist)) {
                    targetImgID = R.drawable.ic_home_box_arrange;
                } else if (url.startsWith(ACTION_URL.box_contract)) {
                    targetImgID = R.drawable.ic_home_box_contract;
                } else if (url.startsWith(ACTION_URL.box_add_customer)) {
                    targetImgID = R.drawable.ic_home_box_add_customer;
                } else if (url.startsWith(ACTION_URL.box_add_house)) {
                    targetImgID = R.drawable.ic_home_box_add_house;
                }  else if (url.startsWith(ACTION_URL.box_feedback)) {
                    targetImgID = R.drawable.home_grid_icon_feedback;
                } else if (url.startsWith(ACTION_URL.box_issue)) {
                    targetImgID = R.drawable.home_grid_icon_qa;
                } else if (url.startsWith(ACTION_URL.box_loancalculation)) {
                    targetImgID = R.drawable.home_grid_icon_calc;
                } else if (url.startsWith(ACTION_URL.box_more)) {
                    targetImgID = R.drawable.home_grid_icon_more;
                } else {
                    // Unknown in-app links get the default box icon; links with other schemes,
                    // such as http, stay at -1.
                    targetImgID = R.drawable.ic_home_box_default;
                }
            }
        }
        return targetImgID;
    }

    /**
     * Only LOCAL_PREFIX links get an icon: the calculator link gets its own, and every other link
     * gets the default. Other links return -1, and a null url throws.
     */
    public static int getTreasureBoxImageIDByActionUrl(String url) {
        int targetImgID = -1;
        if (url.startsWith(LOCAL_PREFIX)) {
            if (url.startsWith(ACTION_URL.box_loancalculation)) {
                targetImgID = R.drawable.ic_treasure_box_calc;
            } else {
                targetImgID = R.drawable.ic_treasure_box_default;
            }
        }
        return targetImgID;
    }

    /**
     * Tests prefix matches in a fixed order and returns the first hit, or -1. The new-house menu
     * keys share the suffixes recommend, setting and about, so they match here when the prefixes
     * are equal; mymenu_workload has no entry.
     */
    public static int getMyMenuImageByImgUrl(String url) {
        int targetImgID = -1;
        if (url.startsWith(MYMENU_IMG_URL.mymenu_img_calculator)) {
            targetImgID = R.drawable.icon_house_calculator;
        } else if (url.startsWith(MYMENU_IMG_URL.mymenu_img_colleague)) {
            targetImgID = R.drawable.icon_workmate;
        } else if (url.startsWith(MYMENU_IMG_URL.mymenu_img_recommend)) {
            targetImgID = R.drawable.icon_recommend;
        } else if (url.startsWith(MYMENU_IMG_URL.mymenu_img_feedback)) {
            targetImgID = R.drawable.icon_feedback;
        } else if (url.startsWith(MYMENU_IMG_URL.mymenu_img_setting)) {
        	targetImgID = R.drawable.icon_setting;
        } else if (url.startsWith(MYMENU_IMG_URL.mymenu_img_about)) {
            targetImgID = R.drawable.icon_about;
        } else if (url.startsWith(AGENT_TASK_IMG_URL.agenttask_img_task)) {
        	targetImgID = R.drawable.icon_my_mission;
        } else if (url.startsWith(AGENT_TASK_IMG_URL.agenttask_img_privilege)) {
            targetImgID = R.drawable.icon_my_right;
        } else if (url.startsWith(AGENT_TASK_IMG_URL.agenttask_img_medal)) {
            targetImgID = R.drawable.icon_my_honor;
        }
        return targetImgID;
    }

    /**
     * Uses an else-if, so a link that starts with NEWHOUSE_LOCAL_PREFIX is only tested against the
     * new-house msg link and never reaches the second branch.
     */
    public static boolean hasTabRedPoint(String actionUrl) {
        // Boxed, but it is always assigned true or false, so unboxing on return cannot fail.
        Boolean hasPoint = false;
        if (actionUrl.startsWith(NEWHOUSE_LOCAL_PREFIX)) {
        	if (actionUrl.startsWith(NEWHOUSE_TAB_ACTION_URL.tab_action_msg)) {
                hasPoint = true;
            }
        } else if(actionUrl.startsWith(LOCAL_PREFIX)) {
            if (actionUrl.startsWith(TAB_ACTION_URL.tab_action_msg)) {
                hasPoint = true;
            } else if (actionUrl.startsWith(TAB_ACTION_URL.tab_action_owner)) {
                hasPoint = false;
            } else if (actionUrl.startsWith(TAB_ACTION_URL.tab_action_my)) {
                hasPoint = true;
            }
        }
        return hasPoint;
    }

    /**
     * Scans the configured tabs and stops at the first match. startsWith lets a customer link with
     * a query string count. A tab whose actionUrl is null throws.
     */
    public static boolean hasCustomerTab() {
        boolean hasCustomerTab = false;
        ArrayList<ConfigItemInfoVo> tabList = UIConfig.getInstance().getTab();
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            if (tabList.get(i).actionUrl.startsWith(TAB_ACTION_URL.tab_action_customer)) {
                hasCustomerTab = true;
                break;
            }
        }
        return hasCustomerTab;
    }

    public static boolean hasHouseTab() {
        boolean hasHouseTab = false;
        ArrayList<ConfigItemInfoVo> tabList = UIConfig.getInstance().getTab();
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            // Unlike hasCustomerTab, this needs an exact match, so a house link with a query
            // string does not count.
            if (tabList.get(i).actionUrl.equals(TAB_ACTION_URL.tab_action_house)) {
                hasHouseTab = true;
                break;
            }
        }
        return hasHouseTab;
    }

    /**
     * Returns the activity class paired with the unchanged link, so the caller can still read its
     * query. The class is null when nothing matches, and callers must check for that. Only
     * new-house box links and http(s) links resolve. When the prefixes are equal, plain links take
     * the first branch; for example, prefix + "calculator" yields CalcPurchaseActivity.
     */
    public static Pair<Class,String> getBoxClass(String actionUrl) {
        Class rtnClass = null;
        
    	if (actionUrl.startsWith(NEWHOUSE_LOCAL_PREFIX)) {
    		if(actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_report)) { // 新建报备
    			rtnClass = NewReportActivity.class;
    			
    		} else if(actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_loancalculation)) { // 贷款计算器
    			rtnClass = CalcPurchaseActivity.class;
    			
    		} else if(actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_conats)) { // 沟通记录
    			rtnClass = NewHouseContactListActivity.class;
    			
    		} else if(actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_month)) { // 本月数据
    			rtnClass = NewHousesListActivity.class;
    			
    		} else if(actionUrl.startsWith(NEWHOUSE_BOX_ACTION_URL.box_feedback)) { // 反馈
    			rtnClass = ConversationDetailActivity.class;
    			
    		}
    	} else if(actionUrl.startsWith(HTTP_PREFIX)) { // 链接webview
    		rtnClass = CommonWebviewActivity.class;
    	}
        Pair<Class,String> rtnPair = new Pair<Class,String>(rtnClass, actionUrl);
        return rtnPair;
    }

    /**
     * Returns true when it has acted on the link itself, and false to leave the link to the
     * caller. The feedback branch records an analytics event and still returns false.
     */
    public static boolean handleSpecialUrl(Context context, String actionUrl, ConfigItemInfoVo item) {
        boolean hasHandled = true;
        if (actionUrl.startsWith(LOCAL_PREFIX +"box/more")) {
            // Shows the item's remark in an alert whose only button dismisses it.
            new MyAlertDialog(context).setIcon(
							R.drawable.icon_alert_prompt)
							.setMessage(item.remark)
							.setPositiveButton(
									R.string.homepage_more_dialog_tips,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
        } else if (actionUrl.startsWith(LOCAL_PREFIX +"community")) {
        	ArrayList<MyNameValuePair> postParams = new ArrayList<MyNameValuePair>();
        	// The community page is opened with the login id, the token and a fixed channel as
        	// post parameters.
        	postParams.add(new MyNameValuePair("ucId", MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id));
        	postParams.add(new MyNameValuePair("token", MyApplication.getInstance().getSharedPreferencesFactory().getToken()));
        	postParams.add(new MyNameValuePair("channel", "link"));
            CommonWebviewActivity.startActivity(context, UriUtil.getUriCommunity(), item.title, postParams);
        } else if (actionUrl.startsWith(LOCAL_PREFIX +"feedback")) {
            Map<String,String> paramsmap = new HashMap<String,String>();
        	paramsmap.put("模式", "二手");
            AnalyticsAgent.onEvent("feed_back_click");
            hasHandled = false;
        } else if(actionUrl.startsWith(HTTP_PREFIX)) {
        	CommonWebviewActivity.startActivity(context, actionUrl, item.title);
        } else {
            hasHandled = false;
        }
        return hasHandled;
    }

    /**
     * The resolveActivity check prevents ActivityNotFoundException when no installed app handles
     * the URI. In that case the intent is logged to both LogUtil and LogBuffer instead.
     */
    public static void startActivityByUri(Context context, String uriString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            String log = "No Activity found to handle " + intent.toString();
            LogUtil.d(log);
            LogBuffer.getInstance().write(log);
        }
    }

	/**
	 * Never returns null: links that match neither table get the plain Fragment class. Matching is
	 * exact, and when the prefixes are equal, a match in the second block overwrites the first.
	 */
	public static Class getTabClass(String actionUrl) {
        Class rtnClass = null;
        
        if (actionUrl.startsWith(NEWHOUSE_LOCAL_PREFIX)) {
            if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_index)) {
                rtnClass = NewhouseMainFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_house)) {
                rtnClass = NewHousesListFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_customer)) {
                rtnClass = NewHouseCustomerFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_msg)) {
                rtnClass = MessageListFragment.class;
            } else if (actionUrl.equals(NEWHOUSE_TAB_ACTION_URL.tab_action_my)) {
                rtnClass = SelfHomePageFragment.class;
            }
        } 
        if (actionUrl.startsWith(LOCAL_PREFIX)) {
            if (actionUrl.equals(TAB_ACTION_URL.tab_action_index)) {
                rtnClass = MainPageFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_house)) {
                rtnClass = HouseSourceListFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_customer)) {
                rtnClass = CustomerFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_msg)) {
                rtnClass = MessageListFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_my)) {
                rtnClass = SelfHomePageFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_index)) {
                rtnClass = RuShiHomeFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_order)) {
                rtnClass = RuShiOrderFragment.class;
            } else if (actionUrl.equals(TAB_ACTION_URL.tab_action_rs_center)) {
                rtnClass = RuShiMeFragment.class;
            }
        }

        if (rtnClass == null) {
            rtnClass = Fragment.class;
        }

        return rtnClass;
    }

    /**
     * Returns null for null input, or if UTF-8 decoding is unavailable. Example: "a%20b+c" becomes
     * "a b c".
     */
    public static String getRealString(String url) {
    	String s = null;
    	if(url != null) {
    		try {
				s = URLDecoder.decode(url,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}
    	return s;
    }

    /**
     * Parses the query once, then acts on the first action whose prefix the link starts with, so
     * the order of the checks matters. Returns false only when no check matches. Any matched
     * branch returns true, even when it does nothing, as when a saveImg link carries no usable
     * data.
     */
    public static boolean goToTagetActivity(BaseActivity activity, String actionUrl, SharePublicEntity shareEntity){
    	Map<String, String> paramsMap = UrlSchemeUtils.URLRequest(actionUrl);
        if (actionUrl.startsWith(ACTION_URL.im)) {
            String agentName = paramsMap.get("agent_name");
            String agentId = paramsMap.get("agent_id");
            // The agent name and id come straight from the query and are null if the link omits
            // them.
            ChatPersonBean chatPersonBean = new ChatPersonBean(agentName, null, agentId,
                    null,1,1,null);
            ChatActivity.startChatActivity(activity, chatPersonBean);
        } else if(actionUrl.startsWith(ACTION_URL.shared2Agent)) {
        	// A share entity supplied by the caller takes precedence; the query fields are used
        	// only when it is absent.
        	if(shareEntity == null){
        		String articleTitle = paramsMap.get("articleTitle");
        		String requestUrl = paramsMap.get("requestUrl");
        		String imageUrl = paramsMap.get("headImageUrl");
        		String articleDiscription = paramsMap.get("articleDiscription");
        		shareEntity = new SharePublicEntity(articleTitle,requestUrl,imageUrl,articleDiscription);
        	}
        	PublicEyeEntity link = getPublicEyeEntity(shareEntity);
            Bundle bundle = new Bundle();
            // The entity's toString() form is passed to the chat-user picker under the "publicEye"
            // key.
            bundle.putString("publicEye", link.toString());
            activity.goToOthers(ChooseChatUserActivity.class, bundle);
        } else if(actionUrl.startsWith(ACTION_URL.shared2Platform)) {
        	if(shareEntity == null){
        		String articleTitle = paramsMap.get("articleTitle");
        		String requestUrl = paramsMap.get("requestUrl");
        		String imageUrl = paramsMap.get("headImageUrl");
        		String articleDiscription = paramsMap.get("articleDiscription");
        		shareEntity = new SharePublicEntity(articleTitle,requestUrl,imageUrl,articleDiscription);
        	}
            toShared(activity, shareEntity);
        } else if (actionUrl.startsWith(ACTION_URL.home)) {
        	Bundle bundle = new Bundle();
        	bundle.putInt("pageIndex", 3);
        	activity.goToOthers(MainActivity.class, bundle);
        } else if (actionUrl.startsWith(ACTION_URL.home)) {
        	Bundle bundle = new Bundle();
        	bundle.putInt("pageIndex", 0);
        	activity.goToOthers(MainActivity.class, bundle);
        } else if(actionUrl.startsWith(ACTION_URL.close)) {
        	// The close link simply finishes the current activity.
        	activity.finish();
        } else if (actionUrl.startsWith(ACTION_URL.rsIndex)) {
            activity.goToOthers(RuShiMainActivity.class);
        } else if (actionUrl.startsWith(ACTION_URL.rsOrderList)) {
            Bundle bundle = new Bundle();
            // Unlike rsIndex, which opens RuShiMainActivity with no extras, the order list passes
            // EXTRA_TAB set to 1.
            bundle.putInt("com.torneza.ui.app.rushi.EXTRA_TAB", 1);
            activity.goToOthers(RuShiMainActivity.class, bundle);
        } else if (actionUrl.startsWith(ACTION_URL.userDetail)) {
        	UserProfileDetailActivity.goToUserProfileDetailActivity(activity, paramsMap.get("user_id"));
        } else if (actionUrl.startsWith(ACTION_URL.imgBrowser)) {
        	try{
        		String imgs = paramsMap.get("imgs");
        		// A missing index makes parseInt throw NumberFormatException, and a missing imgs
        		// makes the JSONArray constructor throw. Both are caught below, so no gallery
        		// opens. Example: imgs=["u1","u2"], URL-encoded in the link, with index=1.
        		int index = Integer.parseInt(paramsMap.get("index"));
        		ArrayList<String> list = new ArrayList<String>();
        		JSONArray jsonArray = new JSONArray(imgs);
				for (int i = 0; i < jsonArray.length(); i++) {
					String url= jsonArray.optString(i);
					list.add(url);
				}
				GalleryCommonActivity.startGalleryActivity(activity, null, list, index);
        	}catch(Exception ignore){
        		ignore.printStackTrace();
        	}
        } else if (actionUrl.startsWith(ACTION_URL.chooseHouse)) {
        	Bundle bundle = new Bundle();
        	bundle.putString("id", "HOUSE");
        	activity.goToOthers(HouseSelectedActivity.class, bundle);
        } else if (actionUrl.startsWith(ACTION_URL.saveImg)) {
        	String base64Str = paramsMap.get( "image_data");
        	String imageUrl = paramsMap.get("image_url");
        	// The image URL is used only when no base64 data is present and its scheme is http or
        	// https, compared case-insensitively. Otherwise nothing is saved.
        	if(!TextUtils.isEmpty(base64Str)) {
        		saveImageFromBase64(activity, base64Str);
        	} else if(!TextUtils.isEmpty(imageUrl)
        			&& (HTTP_PREFIX.equalsIgnoreCase(Uri.parse(imageUrl).getScheme())
        			|| HTTPS_PREFIX.equalsIgnoreCase(Uri.parse(imageUrl).getScheme()))) {
        		saveImageFromUrl(activity, imageUrl);
        	}
        }else if (actionUrl.startsWith(ACTION_URL.web)){
        	// The page URL has already been decoded by URLRequest. If the parameter is missing,
        	// null is passed on.
        	String url = paramsMap.get("htmlurlstring");
        	CommonWebviewActivity.startActivity(activity, url, null);
        } else if (actionUrl.startsWith(HTTPS_PREFIX)||actionUrl.startsWith(HTTP_PREFIX)){
        	CommonWebviewActivity.startActivity(activity, actionUrl, null);
        }else{
        	return false;
        }
        return true;
    }

    /**
     * Runs entirely on the calling thread. Base64.decode throws IllegalArgumentException on bad
     * input, which is not caught here. The media-scan broadcast on success makes the new file
     * visible to gallery apps.
     */
    private static void saveImageFromBase64(Context context, String base64Str) {
        byte[] imageData = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream in = new ByteArrayInputStream(imageData);

        File dir = Environment.getExternalStorageDirectory();
        // The file sits at the root of external storage and is named by the current millisecond
        // plus ".jpg", whatever the real image format.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // copyToFile reports success as a boolean; the stream is closed afterwards in either case.
        boolean success = FileUtils.copyToFile(in, file);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {
            ToastUtil.toast("图片已保存到" + file.getAbsolutePath());
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } else {
            ToastUtil.toast("图片保存失败");
        }
    }

    /**
     * The target file is chosen on the calling thread. The download runs in the AsyncTask's
     * background method, and the result toast and media scan run in onPostExecute. The context is
     * held until the task finishes.
     */
    private static void saveImageFromUrl(final Context context, String imageUrl) {
        String dir = PathUtils.getPhoneExternalCamaraPhotosPath();
        final File file = new File(dir, System.currentTimeMillis() + ".jpg");

        new AsyncTask<String, Void, Boolean> () {
            @Override
            protected Boolean doInBackground(String... strings) {
                InputStream in = null;
                boolean success = false;
                try {
                    URL url = new URL(strings[0]);
                    // The http(s) scheme was already checked by goToTagetActivity, which is the
                    // only caller shown.
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    in = conexion.getInputStream();
                    // Success is true only when the whole copy succeeds; any IOException leaves it
                    // false.
                    success = FileUtils.copyToFile(in, file);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the stream is released on failure as well as on
                    // success.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // doInBackground always returns a non-null Boolean, so unboxing here cannot fail.
                if (success) {
                    ToastUtil.toast("图片已保存到" + file.getAbsolutePath());
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } else {
                    ToastUtil.toast("图片保存失败");
                }
            }
        }.execute(imageUrl);
    }

    /**
     * Does nothing for a null entity. Otherwise it builds the third-party-app and SMS share data
     * and shows a ShareDialog. That dialog's link-share callback opens the chat-user picker in the
     * same way as the shared2Agent action, and its friend-circle override shares the page through
     * ShareUtil.
     */
    public static void toShared(final BaseActivity activity, final SharePublicEntity sharePublicEntity){
    	if (sharePublicEntity != null) {
			final ShareDialog.ShareToThirdAppBean shareAppBean = new ShareDialog.ShareToThirdAppBean(
					sharePublicEntity.getTitle(),
					sharePublicEntity.getDiscription(),
					sharePublicEntity.getWebUrl(),
					sharePublicEntity.getImageUrl());
			// The channel is copied separately because the bean's constructor takes only title,
			// description, URL and image.
			shareAppBean.channel = sharePublicEntity.getChannel();

			String smsContent = sharePublicEntity.getSmsContent();
			if(TextUtils.isEmpty(smsContent)) {
				// With no SMS text supplied, the default message wraps the title and web URL in
				// fixed text.
				smsContent = "【暖心分享】" + sharePublicEntity.getTitle()+ "!你也来看看吧!" + sharePublicEntity.getWebUrl();
			}
			ShareDialog.ShareToSmsBean shareSmsBean = new ShareDialog.ShareToSmsBean(smsContent);

			ShareDialog shareDialog = new ShareDialog(activity,
					shareAppBean, shareSmsBean, new ShareDialog.OnLinkShareClickListener() {
						@Override
						public void onLinkShare() {
							final PublicEyeEntity link = getPublicEyeEntity(sharePublicEntity);
							Bundle bundle = new Bundle();
							bundle.putString("publicEye", link.toString());
							activity.goToOthers(ChooseChatUserActivity.class, bundle);
						}
					}) {
				@Override
				protected void doShareFriendCircle() {
					// Passes the page URL, title, description, image URL and true to ShareUtil.
					// Afterwards, a host that is a CommonWebviewActivity is also asked to request
					// share feedback.
					ShareUtil.shareWebpageToWechat(activity,
							sharePublicEntity.getWebUrl(),
							sharePublicEntity.getTitle(),
							sharePublicEntity.getDiscription(),
							sharePublicEntity.getImageUrl(), true);
					if(activity instanceof CommonWebviewActivity ) {
						((CommonWebviewActivity)activity).requestShareFeedback();
					}
				}
			};
			shareDialog.show();
		}
    }
    /**
     * Builds the chat-share payload: the alert is the title, the business fields of FromUserId are
     * all zero, and the ExtendMap holds title, description, URL and at most one image. A null
     * entity throws at the first getter call.
     */
    @NonNull
    public static PublicEyeEntity getPublicEyeEntity(
            SharePublicEntity sharePublicEntity) {
        final PublicEyeEntity link = new PublicEyeEntity();
        link.alert = sharePublicEntity.getTitle();
        // FromUserId and ExtendMap are inner classes, so each must be created through its outer
        // instance.
        PublicEyeEntity.FromUserId fromUserId = link.new FromUserId();
        fromUserId.bizId = 0L;//需要推送的客户ID
        fromUserId.bizType = 0;//业务类型
        fromUserId.originId = 0;//房源ID或者需求ID
        fromUserId.buyOrRent = 0;//租房或者购房
        PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.new ExtendMap();
        extendMap.title = sharePublicEntity.getTitle();
        extendMap.content = sharePublicEntity.getDiscription();
        extendMap.url = sharePublicEntity.getWebUrl();
        String imageUrl = sharePublicEntity.getImageUrl();
        // images is left unset when there is no image URL, rather than being set to an empty
        // array.
        if (!TextUtils.isEmpty(imageUrl)) {
            extendMap.images = new String[1];
            extendMap.images[0] = imageUrl;
        }
        fromUserId.setExtendMap(extendMap);
        link.setFromUserId(fromUserId);
        return link;
    }

	/**
	 * Behaves the same as getRealString: null in gives null out, and '+' and %XX escapes are
	 * decoded as UTF-8.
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
}
