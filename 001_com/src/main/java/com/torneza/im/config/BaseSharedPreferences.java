/*
 * Stores and reads the app's persisted settings and cached server data through the shared
 * SPManager key-value store, with one static getter and setter pair per value. Many values are
 * kept per logged-in agent: the key is a fixed prefix plus the id from the saved login info, so
 * setLoginResultInfo must have run before those values are written or read under the right agent.
 * With no login info, the id part is empty (or the call does nothing, for some methods). Getters
 * supply defaults when a key is absent, such as empty beans, mode 1 or a freshly generated UUID.
 */
package com.torneza.im.config;

import android.content.Intent;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.calculator.model.LoanRateInfoList;
import com.torneza.im.ui.guide.model.AdvertisementVo;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.message.model.UsefulExpressionInfo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.newhouse.model.response.NewHouseMainResponse;
import com.prinono.libbusiness.storage.SPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BaseSharedPreferences {
    /**
     * Prefixes for per-agent keys: the agent id is appended, so agent "42" stores house feed data
     * under "house_pushFeed_42".
     */
    private static final String HOUSE_PUSHFEED_ = "house_pushFeed_";
    private static final String CUSTOMER_PUSHFEED_ = "customer_pushFeed_";
    private static final String NEWHOUSE_CUSTOMER_PUSHFEED_ = "newhouse_customer_pushFeed_";
    private static final String NEWHOUSE_HOUSE_PUSHFEED_ = "newhouse_house_pushFeed_";
    private static final String NEWHOUSE_TUOKE_PUSHFEED_ = "newhouse_tuoke_pushFeed_";
    private static final String EXPRESSIONINFO_ = "expressionInfo_";
    private static final String CYDETEC_SHOP = "cydetec_shop_";
    private static final String BUILD_DICTIONARY = "building_dictionary_";
    private static final String USERSTOREVO = "userstorevo";
    private static final String MODE = "current_position_type";
    private static final String BUY_OR_RENT = "current_cus_house_pos_type";

    private static final String CUSTOMER_DYNAMIC = "customer_dynamic";
    private static final String HOUSE_DYNAMIC = "house_dynamic";

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String CITYCODE = "cityCode";
    private static final String ISLOGIN = "isLogin";
    /**
     * Key for the saved login info, which every per-agent method reads first to build its own key.
     */
    private static final String LINK_LOGIN_INFO_KEY = "com.torneza.im.config.LINK_LOGIN_INFO_KEY_212";

    private static final String CONTENT_UNREAD = "content_unread";

    private static final String SHOWAUTOREPLYINCHAT = "showAutoReplyInChat";
    private static final String FIRSTfLAG = "firstFlag";
    private static final String LOANRATELIST = "loanRateList";
    private static final String LOANRATEDATA = "loanRateData";
    private static final String KEY_UUID = "UUID";
    private static final String TOKEN = "token";
    private static final String PATCH_FILE = "patchFile";
    private static final String PATCH_FILE_VERSION = "patchFileVersion";
    private static final String NEWHOUSE_CARD_SWITCH_KEY = "newhouse_card_switch";
    private static final String NEWHOUSE_MAIN_DATA_KEY = "newhouse_main_data";
    private static final String OFFICIAL_ACCOUNT_VO = "officialAccountVo";
    private static final String OPEN_AD = "open_ad";
    private static final String FESTIVAL_TEMPLATE = "festival_template";
    public static final String SPECIAL_EDITION_VISIBLE = "specialEditionVisible";
    /**
     * Lock used only by getUUID, so two threads cannot each generate and save a different id.
     */
    private static final Object syncObject = new Object();

    public static boolean isNewHouseCardSwitchOpen() {
        return SPManager.getInstance().getBoolean(NEWHOUSE_CARD_SWITCH_KEY, false);
    }

    public static void setNewHouseCardSwitch(boolean isOpen) {
        SPManager.getInstance().save(NEWHOUSE_CARD_SWITCH_KEY, isOpen);
    }

    /**
     * A null result is ignored, so the last cached response stays in place.
     */
    public static void setNewHouseMainResult(NewHouseMainResponse result) {
        if (null != result)
            SPManager.getInstance().save(NEWHOUSE_MAIN_DATA_KEY, result);
    }

    public static NewHouseMainResponse getNewHouseMainResult() {
        return SPManager.getInstance().getObject(NEWHOUSE_MAIN_DATA_KEY, NewHouseMainResponse.class);
    }

    public static void setToken(String token) {
        SPManager.getInstance().save(TOKEN, token);
    }

    public static String getToken() {
        return SPManager.getInstance().getString(TOKEN, null);
    }

    public static void setUUID(String token) {
        SPManager.getInstance().save(KEY_UUID, token);
    }

    /**
     * Uses double-checked locking: it reads without the lock, then re-reads inside the lock before
     * generating. A second caller blocked on the lock finds the value the first caller saved. The
     * first call on a fresh store creates and persists a random UUID, and later calls return that
     * same string.
     */
    public static String getUUID() {
        String str = SPManager.getInstance().getString(KEY_UUID, null);
        if (TextUtils.isEmpty(str)) {
            synchronized (syncObject) {
                str = SPManager.getInstance().getString(KEY_UUID, null);
                if (TextUtils.isEmpty(str)) {
                    str = String.valueOf(UUID.randomUUID());
                    BaseSharedPreferences.setUUID(str);
                }
            }
        }
        return str;
    }

    /**
     * Sends the login broadcast first and then saves the info, so the broadcast goes out before
     * the new value is stored.
     */
    public static void setLoginResultInfo(AgentInfoVo login_result_info) {
        Intent mIntent = new Intent();
        mIntent.setAction("com.torneza.link.login");
        MyApplication.getInstance().sendBroadcast(mIntent);
        SPManager.getInstance().save(LINK_LOGIN_INFO_KEY, login_result_info);
    }

    public static AgentInfoVo getLoginResultInfo() {
        return SPManager.getInstance().getObject(LINK_LOGIN_INFO_KEY, AgentInfoVo.class);
    }

    /*保存经纪人当前模式*/
    public static void setModel(int model) {
        SPManager.getInstance().save(MODE, model);
    }

    public static int getMode() {
        // Defaults to 1 when no mode has been saved.
        return SPManager.getInstance().getInt(MODE, 1);
    }

    /*保存客源房源买卖或租赁类型*/
    public static void setBuyOrRent(int buyOrRent) {
        SPManager.getInstance().save(BUY_OR_RENT, buyOrRent);
    }

    public static int getBuyOrRent() {
        // Defaults to 1 when no type has been saved.
        return SPManager.getInstance().getInt(BUY_OR_RENT, 1);
    }

    /*保存用户登录用户名*/
    public static void setUsername(String username) {
        SPManager.getInstance().save(USERNAME, username);
    }

    public static String getUsername() {
        return SPManager.getInstance().getString(USERNAME, null);
    }
    /*保存用户登录用密码*/
    public static void setPassword(String password) {
        SPManager.getInstance().save(PASSWORD, password);
    }

    public static String getPassword() {
        // Returns an empty string rather than null when nothing is saved, unlike getUsername.
        return SPManager.getInstance().getString(PASSWORD, "");
    }

    public static void setCityCode(CityCodeBean cityCode) {
        SPManager.getInstance().save(CITYCODE, cityCode);
    }

    public static CityCodeBean getCityCode() {
        return SPManager.getInstance().getObject(CITYCODE, CityCodeBean.class);
    }

    public static void setLogin(boolean isLogin) {
        SPManager.getInstance().save(ISLOGIN, isLogin);
    }

    public static boolean isLogin() {
        return SPManager.getInstance().getBoolean(ISLOGIN, false);
    }

    /**
     * Every push-feed setter and getter builds its key the same way: prefix plus agent id, or the
     * bare prefix when nobody is logged in. The getters never return null; a missing entry gives a
     * new empty MsgPushFeedBean, which is not saved until a setter is called.
     */
    public static void setHousePushFeedData(MsgPushFeedBean msgPushFeedBean) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = HOUSE_PUSHFEED_ + uc_id;
        SPManager.getInstance().save(key, msgPushFeedBean);
    }

    public static MsgPushFeedBean getHousePushFeedData() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = HOUSE_PUSHFEED_ + uc_id;
        MsgPushFeedBean object = SPManager.getInstance().getObject(key, MsgPushFeedBean.class);
        return object == null ? new MsgPushFeedBean() : object;
    }

    public static void setCustomerPushFeedData(MsgPushFeedBean msgPushFeedBean) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = CUSTOMER_PUSHFEED_ + uc_id;
        SPManager.getInstance().save(key, msgPushFeedBean);
    }

    public static void setNewHouseCustomerPushFeedData(MsgPushFeedBean msgPushFeedBean) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_CUSTOMER_PUSHFEED_ + uc_id;
        SPManager.getInstance().save(key, msgPushFeedBean);
    }

    /**
     * A missing entry returns a new, unsaved empty bean, the same as the other feed getters.
     */
    public static MsgPushFeedBean getCustomerPushFeedData() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = CUSTOMER_PUSHFEED_ + uc_id;
        MsgPushFeedBean object = SPManager.getInstance().getObject(key, MsgPushFeedBean.class);
        return object == null ? new MsgPushFeedBean() : object;
    }

    public static MsgPushFeedBean getNewHouseCustomerPushFeedData() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_CUSTOMER_PUSHFEED_ + uc_id;
        MsgPushFeedBean object = SPManager.getInstance().getObject(key, MsgPushFeedBean.class);
        return object == null ? new MsgPushFeedBean() : object;
    }

    /**
     * Stored separately from the customer and tuoke new-house feeds because each uses its own
     * prefix.
     */
    public static void setNewhouseHousePushFeedData(MsgPushFeedBean msgPushFeedBean) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_HOUSE_PUSHFEED_ + uc_id;
        SPManager.getInstance().save(key, msgPushFeedBean);
    }

    public static MsgPushFeedBean getNewhouseHousePushFeedData() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_HOUSE_PUSHFEED_ + uc_id;
        MsgPushFeedBean object = SPManager.getInstance().getObject(key, MsgPushFeedBean.class);
        return object == null ? new MsgPushFeedBean() : object;
    }

    public static void setNewhouseTuokePushFeedData(MsgPushFeedBean msgPushFeedBean) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_TUOKE_PUSHFEED_ + uc_id;
        SPManager.getInstance().save(key, msgPushFeedBean);
    }

    public static MsgPushFeedBean getNewhouseTuokePushFeedData() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = NEWHOUSE_TUOKE_PUSHFEED_ + uc_id;
        MsgPushFeedBean object = SPManager.getInstance().getObject(key, MsgPushFeedBean.class);
        return object == null ? new MsgPushFeedBean() : object;
    }

    /**
     * The key is the expression prefix plus the agent id, or the bare prefix when nobody is logged
     * in.
     */
    public static void setUsefulExpression(List<UsefulExpressionInfo> expressionInfo) {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        SPManager.getInstance().save(EXPRESSIONINFO_ + uc_id, expressionInfo);
    }

    /**
     * Builds defaults from the string-array resource only when the key has never been written and
     * nothing was read. For agent "42", this gives entries with ids "42_0", "42_1" and so on, one
     * per resource string. These defaults are returned but not saved. If the key exists but its
     * list can't be read, an empty list is returned instead.
     */
    public static List<UsefulExpressionInfo> getUsefulExpression() {
        String uc_id = "";
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            uc_id = mAgentInfo.id;
        }
        String key = EXPRESSIONINFO_ + uc_id;
        List list = SPManager.getInstance().getList(key, UsefulExpressionInfo.class);

        // Both conditions must hold, so a key that was saved (even with an empty list) keeps the
        // user's list instead of the defaults.
        if (!SPManager.getInstance().containsKey(key) && list == null) {
            String contents[] = UIUtils.getStringArray(R.array.useful_expression_content);
            String ids[] = new String[contents.length];
            list = new ArrayList<UsefulExpressionInfo>();
            for (int i = 0; i < contents.length; i++) {
                // With no login, uc_id is empty and the ids become "_0", "_1" and so on.
                ids[i] = new StringBuilder(uc_id).append("_").append(i).toString();
                UsefulExpressionInfo info = new UsefulExpressionInfo(ids[i], contents[i]);
                list.add(info);
            }
        }
        return list == null ? new ArrayList<UsefulExpressionInfo>() : list;
    }

    public static void setShowAutoReplySettingInChat(boolean show) {
        SPManager.getInstance().save(SHOWAUTOREPLYINCHAT, show);
    }

    public static boolean getShowAutoReplySettingInChat() {
        // Defaults to true, so the setting shows until it is explicitly turned off.
        return SPManager.getInstance().getBoolean(SHOWAUTOREPLYINCHAT, true);
    }
    //第一次进入app
    public static boolean putFirstGuideFlag() {
        // Saving false marks the guide as seen; the returned boolean is whatever SPManager.save
        // reports.
        return SPManager.getInstance().save(FIRSTfLAG, false);
    }

    public static boolean getFirstGuideFlag() {
        // True until the guide has been gone through (putFirstGuideFlag), so a first run shows it.
        return SPManager.getInstance().getBoolean(FIRSTfLAG, true);
    }

    //地图选点
    public static int getMapRecentlyPointCount() {
        // The stored count sits beside the point entries, whose keys the caller chooses and passes
        // in without any agent prefix.
        return SPManager.getInstance().getInt("map_recently_point_count", 0);
    }

    public static boolean putMapRecentlyPointCount(int count) {
        return SPManager.getInstance().save("map_recently_point_count", count);
    }

    public static String getMapRecentlyPoint(String key) {
        return SPManager.getInstance().getString(key, null);
    }

    public static boolean putMapRecentlyPoint(String key, String value) {
        return SPManager.getInstance().save(key, value);
    }


    //hack patch文件
    public static void setPatchFile(String fileAddress) {
        SPManager.getInstance().save(PATCH_FILE, fileAddress);
    }

    public static String getPatchFile() {
        // Returns an empty string when unset, while getPatchFileVersion returns null.
        return SPManager.getInstance().getString(PATCH_FILE, "");
    }

    public static void setPatchFileVersion(String version) {
        SPManager.getInstance().save(PATCH_FILE_VERSION, version);
    }

    public static String getPatchFileVersion() {
        return SPManager.getInstance().getString(PATCH_FILE_VERSION, null);
    }

    public static void setLoanRateList(LoanRateInfoList loanRateList) {
        SPManager.getInstance().save(LOANRATELIST, loanRateList);
    }

    public static LoanRateInfoList getLoanRateList() {
        return SPManager.getInstance().getObject(LOANRATELIST, LoanRateInfoList.class);
    }

    /**
     * With no login info, nothing is saved; otherwise the count goes under the caller's key plus
     * the agent id.
     */
    public static void setUnreadCount(String key, int unreadCount) {
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            String uc_id = mAgentInfo.id;
            SPManager.getInstance().save(key + uc_id, unreadCount);
        }
    }

    /**
     * Returns 0 both when no one is logged in and when the key was never written.
     */
    public static int getUnreadCount(String key) {
        AgentInfoVo mAgentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (mAgentInfo != null) {
            String key_save = key + mAgentInfo.id;
            return SPManager.getInstance().getInt(key_save, 0);

        }
        return 0;
    }

    public static void setOfficialAccountConfig(OfficialAccountConfigVo officialAccountVo) {
        SPManager.getInstance().save(OFFICIAL_ACCOUNT_VO, officialAccountVo);
    }

    public static OfficialAccountConfigVo getOfficialAccountConfig() {
        return SPManager.getInstance().getObject(OFFICIAL_ACCOUNT_VO, OfficialAccountConfigVo.class);
    }

    /**
     * Skipped entirely when no login info is saved, so ads are only ever stored per agent.
     */
    public static void setOpenAdListConfig(List<AdvertisementVo> list) {
        AgentInfoVo agentInfoVo = getLoginResultInfo();
        if (agentInfoVo != null) {
            SPManager.getInstance().save(OPEN_AD + agentInfoVo.id, list);
        }
    }

    /**
     * Returns null with no login; otherwise it returns whatever SPManager.getList yields for this
     * agent's key.
     */
    public static List<AdvertisementVo> getOpenAdListConfig() {
        AgentInfoVo agentInfoVo = getLoginResultInfo();
        if (agentInfoVo != null) {
            return SPManager.getInstance().getList(OPEN_AD + agentInfoVo.id, AdvertisementVo.class);
        }
        return null;
    }

    /**
     * 根据code码判断是否为店长
     * @return true or false
     */
    public static boolean isManager(){
        // Compares the saved position code against two fixed codes; any other value, including
        // null, gives false.
        String agentCode = getLoginResultInfo().positionCode;
        return "765".equals(agentCode) || "764".equals(agentCode);
    }

    /**
     * Like the ad list, this only saves when an agent is logged in, keyed by prefix plus agent id.
     */
    public static void setFestivalListConfig(List<TemplateVo> list) {
        AgentInfoVo agentInfoVo = getLoginResultInfo();
        if (agentInfoVo != null) {
            SPManager.getInstance().save(FESTIVAL_TEMPLATE + agentInfoVo.id, list);
        }
    }

    /**
     * Returns null with no login.
     */
    public static List<TemplateVo> getFestivalListConfig() {
        AgentInfoVo agentInfoVo = getLoginResultInfo();
        if (agentInfoVo != null) {
            return SPManager.getInstance().getList(FESTIVAL_TEMPLATE + agentInfoVo.id, TemplateVo.class);
        }
        return null;
    }
}
