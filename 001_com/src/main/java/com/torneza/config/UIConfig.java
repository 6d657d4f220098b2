/*
 * Holds the server-provided UI configuration for the logged-in user: menus, tabs, home boxes,
 * banners, message-list entries, switches and a signature. It is cached in memory and persisted as
 * Gson JSON under one key in a per-user "uiconfig_<id>" preferences file. saveUIConfig writes and
 * caches a ConfigInfoVo, and getConfigInfoVo reloads it from disk when the cache is empty. The
 * list getters choose between the general and new-house sections by the app's new-house flags and
 * never return null. The has* methods scan those lists for specific action URLs, and clear() wipes
 * the stored config and drops the singleton.
 */
package com.torneza.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.MyApplication;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ConfigInfoVo;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.ConfigItemList;
import com.torneza.util.DataUtil;
import com.torneza.util.Tools;
import com.torneza.util.UrlSchemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UIConfig {

    private static final java.lang.String TAG = "UIConfig";
    private static UIConfig _INSTANCE = null;

    /**
     * The user logged in when the instance is created decides the file until clear() resets
     * _INSTANCE, after which the next call binds to the current login.
     */
    public static UIConfig getInstance() {
        if (_INSTANCE == null) {
            synchronized (UIConfig.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new UIConfig();
                }
            }
        }
        return _INSTANCE;
    }

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * In-memory copy of the config; while it is null, the next getConfigInfoVo call reloads it
     * from preferences.
     */
    private ConfigInfoVo mConfigInfoVo;

    private static final String KEY_CONFIG = "com.torneza.config.KEY_CONFIG";

    private UIConfig() {
        if (MyApplication.getInstance().getSharedPreferencesFactory() != null
                && MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo() != null) {
            String ucid = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id;
            if (TextUtils.isEmpty(ucid)) {
                mPreferences = null;
                mEditor = null;
            } else {
                mPreferences = MyApplication.getInstance().getSharedPreferences("uiconfig_" + ucid, Activity.MODE_PRIVATE);
                mEditor = mPreferences.edit();
            }
            LogBuffer.getInstance().log(TAG, "UIConfig >> getInstance >> mPreferences=" + mPreferences + ", mEditor=" + mEditor);
        } else {
            LogBuffer.getInstance().log(TAG, "UIConfig >> getInstance >> faild");
        }
    }

    /**
     * Removes the stored JSON first, while the editor still exists, then drops every reference
     * including the singleton. This object must not be reused after the call; obtain a new one
     * from getInstance.
     */
    public void clear() {
        if (mEditor != null) {
            mEditor.putString(KEY_CONFIG, null);
            mEditor.commit();
        }
        mConfigInfoVo = null;
        mPreferences = null;
        mEditor = null;
        _INSTANCE = null;
    }

    public boolean saveUIConfig(ConfigInfoVo configInfo) {
        boolean result = false;
        if (mEditor != null) {
            // The cache is replaced before commit, so the in-memory copy changes even when commit
            // returns false.
            mEditor.putString(KEY_CONFIG, new DataUtil().mGson.toJson(configInfo));
            mConfigInfoVo = configInfo;
            result = mEditor.commit();
            LogBuffer.getInstance().log(TAG, "saveUIConfig " + result + " >>> " + new DataUtil().mGson.toJson(configInfo));
        }
        return result;
    }

    /**
     * Each reload reopens the preferences from the current login id, replacing the ones opened in
     * the constructor; with no login info the file name gets no id suffix.
     */
    public ConfigInfoVo getConfigInfoVo() {
        if (mConfigInfoVo == null) {
            AgentInfoVo agentInfoVo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
            String id = "";
            if (agentInfoVo != null) {
                id = agentInfoVo.id;
            }
            mPreferences = MyApplication.getInstance().getSharedPreferences("uiconfig_" + id, Activity.MODE_PRIVATE);
            mEditor = mPreferences.edit();

            String mConfigString = mPreferences.getString(KEY_CONFIG, null);
            LogBuffer.getInstance().log(TAG, "getConfigInfoVo>>mConfigString=" + mConfigString);
            // A missing or unparsable string leaves the cache null, so later calls retry the disk
            // read.
            mConfigInfoVo = new DataUtil().getData(mConfigString, ConfigInfoVo.class);
        }
        // Never returns null: when nothing was loaded, a fresh empty ConfigInfoVo is handed out
        // without being cached.
        return mConfigInfoVo != null ? mConfigInfoVo : new ConfigInfoVo();
    }

    /**
     * Because getConfigInfoVo never returns null, the empty fallback is used only when the config
     * section is absent; getNewHouseConfig does the same for configNewHouse.
     */
    private ConfigItemList getConfig() {
        if (getConfigInfoVo() != null && getConfigInfoVo().config != null) {
            return getConfigInfoVo().config;
        } else {
            return new ConfigItemList();
        }
    }

    private ConfigItemList getNewHouseConfig() {
        if (getConfigInfoVo() != null && getConfigInfoVo().configNewHouse != null) {
            return getConfigInfoVo().configNewHouse;
        } else {
            return new ConfigItemList();
        }
    }

    /**
     * api配置是否需要切换新房/二手房
     */
    public boolean needSwitchMode() {
        return getConfigInfoVo().needSwitchMode;
    }

    /**
     * api配置traffic开关
     */
    public boolean traffic() {
        return getConfigInfoVo().traffic;
    }

    /**
     * api配置菜单: actionUrl/name/icon
     */
    public ArrayList<ConfigItemInfoVo> getMymenu() {
        // The menu and the message list use the new-house section only in the new-house app, while
        // tab, box and banner also switch to it in new-house mode.
        if (MyApplication.getInstance().isNewHouseApp()) {
            return getNewHouseConfig().mymenu != null ? getNewHouseConfig().mymenu : new ArrayList<>();
        } else {
            return getConfig().mymenu != null ? getConfig().mymenu : new ArrayList<>();
        }
    }

    /**
     * api配置agenttask: actionUrl/name/icon
     */
    public ArrayList<ConfigItemInfoVo> getAgentTask() {
        // Agent tasks, like the treasure box, always come from the general section whatever the
        // app type or mode.
        return getConfig().agenttask != null ? getConfig().agenttask : new ArrayList<>();
    }

    /**
     * api配置消息列表: actionUrl/name/icon
     *
     * @return 配置信息
     */
    public ArrayList<ConfigItemInfoVo> getMsglist() {
        if (MyApplication.getInstance().isNewHouseApp()) {
            return getNewHouseConfig().msglist != null ? getNewHouseConfig().msglist : new ArrayList<>();
        } else {
            return getConfig().msglist != null ? getConfig().msglist : new ArrayList<>();
        }
    }

    /**
     * api配置首页tab: actionUrl/name/icon
     *
     * @return 配置信息
     */
    public ArrayList<ConfigItemInfoVo> getTab() {
        if (MyApplication.getInstance().isNewHouseMode() || MyApplication.getInstance().isNewHouseApp()) {
            return getNewHouseConfig().tab != null ? getNewHouseConfig().tab : new ArrayList<>();
        } else {
            return getConfig().tab != null ? getConfig().tab : new ArrayList<>();
        }
    }

    /**
     * api配置首页操作区: actionUrl/name/icon
     *
     * @return 配置信息
     */
    public ArrayList<ConfigItemInfoVo> getBox() {
        if (MyApplication.getInstance().isNewHouseMode() || MyApplication.getInstance().isNewHouseApp()) {
            return getNewHouseConfig().box != null ? getNewHouseConfig().box : new ArrayList<>();
        } else {
            return getConfig().box != null ? getConfig().box : new ArrayList<>();
        }
    }

    /**
     * api配置抢客宝: actionUrl/name/icon
     *
     * @return 配置信息
     */
    public ArrayList<ConfigItemInfoVo> getTreasureBox() {
        return getConfig().treasurebox != null ? getConfig().treasurebox : new ArrayList<>();
    }

    /**
     * api配置操作区开关
     *
     * @return 开关数据
     */
    public Map<String, Boolean> getSwitchView() {
        return getConfigInfoVo().switchView != null ? getConfigInfoVo().switchView : new HashMap<>();
    }

    /**
     * 获取api配置文件的签名
     */
    public String getConfigSign() {
        return getConfigInfoVo().sign;
    }

    /**
     * api配置banner: name/notice
     *
     * @return 配置信息
     */
    public ArrayList<ConfigItemInfoVo> getBanner() {
        if (MyApplication.getInstance().isNewHouseMode() || MyApplication.getInstance().isNewHouseApp()) {
            return getNewHouseConfig().banner != null ? getNewHouseConfig().banner : new ArrayList<>();
        } else {
            return getConfig().banner != null ? getConfig().banner : new ArrayList<>();
        }
    }

    /**
     * 是否有房源动态菜单
     *
     * @return 结果
     */
    public boolean hasHouseDynamic() {
        // An entry counts only on an exact, case-sensitive match of its actionUrl, and the first
        // hit ends the scan.
        boolean res = false;
        ArrayList<ConfigItemInfoVo> items = getMsglist();
        if (items == null) {
            return res;
        }
        for (int i = 0; i < items.size(); i++) {
            if ("lianjialink://dynamic/house".equals(items.get(i).actionUrl)) {
                res = true;
                break;
            }
        }
        return res;
    }


    /**
     * 是否有客源动态菜单
     *
     * @return 结果
     */
    public boolean hasCustomerDynamic() {
        boolean res = false;
        ArrayList<ConfigItemInfoVo> items = getMsglist();
        if (items == null) {
            return res;
        }
        for (int i = 0; i < items.size(); i++) {
            if ("lianjialink://dynamic/customer".equals(items.get(i).actionUrl)) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Unlike the other checks, returns a string: the "htmlurlstring" parameter of the first entry
     * whose trimmed actionUrl starts with the new-house house-dynamic prefix, passed through
     * getRealString. hasDynamic treats any non-null result as present.
     */
    public String hasNewhouseHouseDynamic() {
        String res = null;
        ArrayList<ConfigItemInfoVo> items = getMsglist();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (Tools.trim(items.get(i).actionUrl).startsWith(UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_housedynamic)) {
                    res = (String) UrlSchemeUtils.URLRequest(items.get(i).actionUrl).get("htmlurlstring");
                    break;
                }
            }
        }
        return UrlSchemeUtils.getRealString(res);
    }

    public boolean hasNewhouseCustomerDynamic() {
        boolean res = false;
        ArrayList<ConfigItemInfoVo> items = getMsglist();
        if (items == null) {
            return res;
        }
        for (int i = 0; i < items.size(); i++) {
            // Exact match on the action URL, unlike the prefix match used by
            // hasNewhouseHouseDynamic.
            if (UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_customerdynamic
                    .equals(items.get(i).actionUrl)) {
                res = true;
                break;
            }
        }
        return res;
    }

    public boolean hasNewhouseTuokeDynamic() {
        boolean res = false;
        ArrayList<ConfigItemInfoVo> items = getMsglist();
        if (items == null) {
            return res;
        }
        for (int i = 0; i < items.size(); i++) {
            if (UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_customerhelper
                    .equals(items.get(i).actionUrl)) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * 是否有动态
     *
     * @return 结果
     */
    public boolean hasDynamic() {
        // Short-circuits left to right, so the URL parsing in hasNewhouseHouseDynamic runs only
        // when both general checks fail; hasNewhouseTuokeDynamic is not part of this combination.
        return hasHouseDynamic() || hasCustomerDynamic() || hasNewhouseHouseDynamic() != null || hasNewhouseCustomerDynamic();
    }

    /**
     * 是否有看房
     */
    public boolean hasArrange() {
        // Scans the home box list rather than the message list, so its answer follows the
        // new-house mode as well as the app type.
        boolean res = false;
        ArrayList<ConfigItemInfoVo> items = getBox();

        if (items == null) {
            return res;
        }

        for (ConfigItemInfoVo item : items) {
            if ("lianjialink://bookshow/list".equals(item.actionUrl)) {
                res = true;
                break;
            }
        }

        return res;
    }

}
