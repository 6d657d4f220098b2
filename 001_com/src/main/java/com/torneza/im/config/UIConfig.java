/*
 * Holds the server-provided UI configuration (menus, tabs, boxes, banners, message-list entries,
 * view switches and templates) as one JSON string in an app-wide preference file, and serves
 * parsed parts of it. The parsed object is cached after the first read or save; clear drops both
 * the cache and the singleton, so the next getInstance reloads from the file. Tab, box and banner
 * lists come from the new-house section in new-house mode and from the regular section otherwise.
 * The list and map getters return an empty collection in place of null, and the has-checks scan
 * the message list or box for fixed action URLs.
 */
package com.torneza.im.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.ConfigItemList;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.storage.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIConfig {
    private static final String TAG = "UIConfig";

    private static UIConfig _INSTANCE = null;
    private static final String KEY_CONFIG = "com.torneza.im.config.KEY_CONFIG";
    public static final String SP_NAME = "uiconfig";
    private SharedPreferences mPreferences;
    /**
     * Opened once in the constructor; this one editor is reused for every save.
     */
    private SharedPreferences.Editor mEditor;
    private ConfigInfoVo mConfigInfoVo;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the class reference to
        // Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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

    private UIConfig() {
        // One file, named by SP_NAME, serves the whole app rather than each user, so a saved
        // config stays until it is overwritten.
        mPreferences = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        Logg.d(TAG, "UIConfig >> getInstance >> mPreferences=" + mPreferences + ", mEditor=" + mEditor);
    }


    public void clear() {
        // Only memory is reset; the JSON under KEY_CONFIG is kept, so the rebuilt instance reads
        // it back.
        mConfigInfoVo = null;
        _INSTANCE = null;
        Logg.d(TAG,"saveUIConfig clear");
    }

    @NonNull
    private SPManager getUIConfigSpManager() {
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        if (agentInfoVo == null) {
            throw new IllegalStateException("agentInfoVo is null");
        }
        if (TextUtils.isEmpty(agentInfoVo.id)) {
            throw new IllegalStateException("agentInfoVo.id is empty");
        }
        return SPManager.getInstance(SP_NAME + "_" + agentInfoVo.id);
    }

    public boolean saveUIConfig(ConfigInfoVo configInfoVo) {
        boolean result = false;
        if (mEditor != null) {
            mEditor.putString(KEY_CONFIG, new DataUtil().mGson.toJson(configInfoVo));
            // The cache is set before commit, so callers see the new config even if commit returns
            // false; commit writes synchronously, and its result is what this method returns.
            mConfigInfoVo = configInfoVo;
            result = mEditor.commit();
            Logg.d(TAG, "saveUIConfig " + result + " >>> " + new DataUtil().mGson.toJson(configInfoVo));
        }
        return result;
    }

    public ConfigInfoVo getConfigInfoVo() {
        if (mConfigInfoVo == null) {
            String mConfigString = mPreferences.getString(KEY_CONFIG, null);
            Logg.d(TAG, "getConfigInfoVo >>> mConfigString=" + mConfigString);
            // Gson returns null for a null string, so with nothing saved the cache stays null,
            // each later call reads the file again, and a fresh empty ConfigInfoVo is returned
            // meanwhile.
            mConfigInfoVo = DataUtil.mGson.fromJson(mConfigString, ConfigInfoVo.class);
        }
        return mConfigInfoVo != null ? mConfigInfoVo : new ConfigInfoVo();
    }

    private ConfigItemList getConfig() {
        // Falls back to an empty ConfigItemList when the saved config has no regular section, so
        // the list getters can read its fields directly.
        return getConfigInfoVo() != null && getConfigInfoVo().config != null ? getConfigInfoVo().config : new ConfigItemList();
    }

    private ConfigItemList getNewHouseConfig() {
        return getConfigInfoVo() != null && getConfigInfoVo().configNewHouse != null ? getConfigInfoVo().configNewHouse : new ConfigItemList();
    }

    public boolean needSwitchMode() {
        return getConfigInfoVo().needSwitchMode;
    }

    public boolean traffic() {
        return getConfigInfoVo().traffic;
    }


    public ArrayList<ConfigItemInfoVo> getMymenu() {
        return getConfig().mymenu != null ? getConfig().mymenu : new ArrayList<ConfigItemInfoVo>();
    }

    public ArrayList<ConfigItemInfoVo> getAgentTask() {
        return getConfig().agenttask != null ? getConfig().agenttask : new ArrayList<ConfigItemInfoVo>();
    }

    public ArrayList<ConfigItemInfoVo> getMsglist() {
        return getConfig().msglist != null ? getConfig().msglist : new ArrayList<ConfigItemInfoVo>();
    }

    public ArrayList<ConfigItemInfoVo> getTab() {
        // The mode is read on every call, so switching mode changes the result without saving the
        // config again.
        return MyApplication.getInstance().isNewHouseMode() ? (getNewHouseConfig().tab != null ? getNewHouseConfig().tab : new ArrayList<ConfigItemInfoVo>()) : (getConfig().tab != null ? getConfig().tab : new ArrayList<ConfigItemInfoVo>());
    }

    public ArrayList<ConfigItemInfoVo> getBox() {
        return MyApplication.getInstance().isNewHouseMode() ? (getNewHouseConfig().box != null ? getNewHouseConfig().box : new ArrayList<ConfigItemInfoVo>()) : (getConfig().box != null ? getConfig().box : new ArrayList<ConfigItemInfoVo>());
    }

    public ArrayList<ConfigItemInfoVo> getTreasureBox() {
        return getConfig().treasurebox != null ? getConfig().treasurebox : new ArrayList<ConfigItemInfoVo>();
    }

    public Map<String, Boolean> getSwitchView() {
        return getConfigInfoVo().switchView != null ? getConfigInfoVo().switchView : new HashMap<>();
    }

    public ArrayList<ConfigItemInfoVo> getBanner() {
        return MyApplication.getInstance().isNewHouseMode() ? (getNewHouseConfig().banner != null ? getNewHouseConfig().banner : new ArrayList<ConfigItemInfoVo>()) : (getConfig().banner != null ? getConfig().banner : new ArrayList<ConfigItemInfoVo>());
    }


    public boolean hasHouseDynamic() {
        boolean result = false;

        ArrayList<ConfigItemInfoVo> msglist = getMsglist();
        if (msglist != null) {
            for (int i = 0; i < msglist.size(); i++) {
                // Matches the whole action URL exactly; the same URL with extra query text would
                // not count.
                if ("lianjialink://dynamic/house".equals(msglist.get(i).actionUrl)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    public boolean hasCustomerDynamic() {
        boolean result = false;

        ArrayList<ConfigItemInfoVo> msglist = getMsglist();
        if (msglist != null) {
            for (int i = 0; i < msglist.size(); i++) {
                if ("lianjialink://dynamic/customer".equals(msglist.get(i).actionUrl)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    public String hasNewhouseHouseDynamic() {

        String result = null;

        ArrayList<ConfigItemInfoVo> msglist = getMsglist();
        if (msglist != null) {
            for (int i = 0; i < msglist.size(); i++) {
                // Unlike the boolean checks, this one matches by prefix after trimming and returns
                // the htmlurlstring parameter of the first matching entry; with no match, null is
                // passed to getRealString.
                if (StringUtil.trim(msglist.get(i).actionUrl).startsWith(UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_housedynamic)) {
                    result = UrlSchemeUtils.URLRequest(msglist.get(i).actionUrl).get("htmlurlstring");
                    break;
                }
            }
        }

        return UrlSchemeUtils.getRealString(result);
    }

    public boolean hasNewhouseCustomerDynamic() {
        boolean result = false;

        ArrayList<ConfigItemInfoVo> msglist = getMsglist();
        if (msglist != null) {
            for (int i = 0; i < msglist.size(); i++) {
                if (UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_customerdynamic.equals(msglist.get(i).actionUrl)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean hasNewhouseTuokeDynamic() {
        boolean result = false;

        ArrayList<ConfigItemInfoVo> msglist = getMsglist();
        if (msglist != null) {
            for (int i = 0; i < msglist.size(); i++) {
                if (UrlSchemeUtils.NEWHOUSE_MSGLIST_ACTION_URL.msglist_action_customerhelper.equals(msglist.get(i).actionUrl)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean hasArrange() {
        boolean result = false;
        // getBox follows the current mode, so the answer can differ between new-house and regular
        // mode.
        ArrayList<ConfigItemInfoVo> box = getBox();
        if (box != null) {
            for (ConfigItemInfoVo item : box) {
                if ("lianjialink://bookshow/list".equals(item.actionUrl)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isSpecialEdition() {
        boolean result = false;
        Map<String, Boolean> switchView = getSwitchView();
        if (switchView != null) {
            // The key is used exactly as spelled here; a missing entry means false.
            Boolean special = switchView.get("IS_SEPCIAL_EDITION");
            if (special != null)
                result = special.booleanValue();
        }
        return result;
    }

    public List<TemplateVo> getTemplateList() {
        // Returns the cached list itself when present, so changes a caller makes to it also alter
        // the cached config.
        return getConfigInfoVo().activityTemplateList == null ? new ArrayList<>() : getConfigInfoVo().activityTemplateList;
    }

}
