/*
 * Stores per-user settings (notification, vibration, sound and auto-reply switches, auto-reply
 * delay and text, a first-init flag and a search history) in a SharedPreferences file named after
 * the logged-in user's id. The single instance picks that file once, in its constructor. When
 * there is no login info or the id is empty, the preferences and editor stay null, so every setter
 * does nothing and every getter returns its fallback. Each write commits synchronously. The search
 * history is a JSON array string: fastjson writes it, DataUtil reads it, and addSearchKey rewrites
 * it in full.
 */
package com.torneza.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.SearchKeyInfo;
import com.torneza.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalConfigSP {

    /**
     * Key names written into the per-user file. The searchHistory constant stores under
     * "searchHistorynew_1", so a lookup by the literal text "searchHistory" would miss the stored
     * history.
     */
    public interface IPersonalConfigKey {
        String autoReplySwitcher = "autoReplySwitcher";
        String autoReplyTime = "autoReplyTime";
        String autoReplyContent = "autoReplyContent";
        String firstInit = "firstInit";
        String notiSwitcher = "notiSwitcher";
        String vibrateSwitcher = "vibrateSwitcher";
        String soundSwitcher = "soundSwitcher";
        String searchHistory = "searchHistorynew_1";
        String resblockHistory = "resblockHistory";
    }

    private static final java.lang.String TAG = "PersonalConfigSP";
    private static PersonalConfigSP _INSTANCE = null;

    /**
     * Lazily creates the single instance under the class lock. The file is chosen at construction,
     * so the user logged in at the first call decides which file every later call uses.
     */
    public static PersonalConfigSP getInstance() {
        if (_INSTANCE == null) {
            synchronized (PersonalConfigSP.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new PersonalConfigSP();
                }
            }
        }
        return _INSTANCE;
    }

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    private PersonalConfigSP() {
        if (MyApplication.getInstance().getSharedPreferencesFactory() != null
                && MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo() != null) {
            String ucid = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id;
            if (TextUtils.isEmpty(ucid)) {
                mPreferences = null;
                mEditor = null;
            } else {
                // One private file per account, for example id 42 gives "personal_info_42", so
                // settings of different users never mix.
                mPreferences = MyApplication.getInstance().getSharedPreferences("personal_info_" + ucid, Activity.MODE_PRIVATE);
                mEditor = mPreferences.edit();
            }
        }
    }

    /**
     * Returns commit()'s result, so false means either no user file is open or the write failed.
     */
    public boolean putString(String key, String value) {
        boolean result = false;
        if (mEditor != null) {
            mEditor.putString(key, value);
            result = mEditor.commit();
        }
        return result;
    }

    /**
     * Returns null both for a missing key and when no user file is open.
     */
    public String getString(String key) {
        String value = null;
        if (mPreferences != null) {
            value = mPreferences.getString(key, null);
        }
        return value;
    }

    /**
     * 保存登录后首次初始化的标记
     */
    public void setIsFirstInit(boolean value) {
        if (mEditor != null) {
            mEditor.putBoolean(IPersonalConfigKey.firstInit, value);
            mEditor.commit();
        }
    }

    /**
     * Defaults to true when never set or when no file is open, so callers see a first init until
     * setIsFirstInit(false) has been committed.
     */
    public boolean isFirstInit() {
        boolean result = true;
        if (mPreferences != null) {
            result = mPreferences.getBoolean(IPersonalConfigKey.firstInit, true);
        }
        return result;
    }

    /**
     * 保存用户是否需要接受通知
     */
    public void setNotiSwitcher(boolean ok) {
        if (mEditor != null) {
            mEditor.putBoolean(IPersonalConfigKey.notiSwitcher, ok);
            mEditor.commit();
        }
    }

    /**
     * Like the vibrate and sound getters below, defaults to true, so each alert is on until the
     * user switches it off.
     */
    public boolean getNotiSwitcher() {
        boolean result = true;
        if (mPreferences != null) {
            result = mPreferences.getBoolean(IPersonalConfigKey.notiSwitcher, true);
        }
        return result;
    }

    /**
     * 保存用户是否需要震动
     */
    public void setVibrateSwitcher(boolean ok) {
        if (mEditor != null) {
            mEditor.putBoolean(IPersonalConfigKey.vibrateSwitcher, ok);
            mEditor.commit();
        }
    }

    public boolean getVibrateSwitcher() {
        boolean result = true;
        if (mPreferences != null) {
            result = mPreferences.getBoolean(IPersonalConfigKey.vibrateSwitcher, true);
        }
        return result;
    }

    /**
     * 保存用户是否需要声音
     */
    public void setSoundSwitcher(boolean ok) {
        if (mEditor != null) {
            mEditor.putBoolean(IPersonalConfigKey.soundSwitcher, ok);
            mEditor.commit();
        }
    }

    public boolean getSoundSwitcher() {
        boolean result = true;
        if (mPreferences != null) {
            result = mPreferences.getBoolean(IPersonalConfigKey.soundSwitcher, true);
        }
        return result;
    }

    /**
     * 清理搜索历史
     */
    public void clearSearchHistory() {
        if (mEditor != null) {
            // Putting null through the editor removes the key, after which getSearchList returns
            // null.
            mEditor.putString(IPersonalConfigKey.searchHistory, null);
            mEditor.commit();
        }
    }


    /**
     * 获取搜索历史
     */
    public List<SearchKeyInfo> getSearchList() {
        // Returns null rather than an empty list when nothing is stored or no file is open;
        // addSearchKey relies on that null to start a new list.
        List<SearchKeyInfo> list = null;
        if (mPreferences != null) {
            String searchHistory = mPreferences.getString(IPersonalConfigKey.searchHistory, null);
            if (!TextUtils.isEmpty(searchHistory)) {
                list = new DataUtil().getListData(searchHistory, SearchKeyInfo.class);
            }
        }
        return list;
    }

    /**
     * 添加搜索历史的Key，最多放后10条
     */
    public void addSearchKey(SearchKeyInfo key) {
        if (mEditor != null) {
            List<SearchKeyInfo> originList = getSearchList();
            if (originList != null) {
                // A key already present is moved to the front instead of being duplicated, so the
                // list length is unchanged.
                SearchKeyInfo keyInfo = isContainKey(originList, key);
                if (keyInfo != null) {
                    originList.remove(keyInfo);
                    originList.add(0, key);
                    mEditor.putString(IPersonalConfigKey.searchHistory, JSON.toJSONString(originList));
                    mEditor.commit();
                } else {
                    // With at most 9 stored entries the new key is simply prepended, so the list
                    // grows to at most 10.
                    if (originList.size() < 10) {
                        originList.add(0, key);
                        mEditor.putString(IPersonalConfigKey.searchHistory, JSON.toJSONString(originList));
                        mEditor.commit();
                    } else {
                        // At 10 entries the last one (index 9) is dropped before prepending, for
                        // example [k1..k10] plus k0 becomes [k0, k1..k9].
                        originList.remove(9);
                        originList.add(0, key);
                        mEditor.putString(IPersonalConfigKey.searchHistory, JSON.toJSONString(originList));
                        mEditor.commit();
                    }
                }
            } else {
                // No stored history yet, so a one-element list is written.
                List<SearchKeyInfo> newList = new ArrayList<SearchKeyInfo>();
                newList.add(key);
                mEditor.putString(IPersonalConfigKey.searchHistory, JSON.toJSONString(newList));
                mEditor.commit();
            }
        }
    }

    /**
     * Returns the first stored entry whose key string equals the new one, so matching ignores
     * every other field of SearchKeyInfo.
     */
    private SearchKeyInfo isContainKey(List<SearchKeyInfo> originList, SearchKeyInfo key) {
        for (SearchKeyInfo keyInfo : originList) {
            if (keyInfo.key.equals(key.key)) {
                return keyInfo;
            }
        }
        return null;
    }

    /**
     * 自动回复开关
     */
    public boolean getAutoReplySwitcher() {
        boolean result = true;
        if (mPreferences != null) {
            result = mPreferences.getBoolean(IPersonalConfigKey.autoReplySwitcher, true);
        }
        return result;
    }

    public void setAutoReplySwitcher(boolean isAutoReply) {
        if (mEditor != null) {
            mEditor.putBoolean(IPersonalConfigKey.autoReplySwitcher, isAutoReply);
            mEditor.commit();
        }
    }

    /**
     * 自动回复等待时间 (单位:分钟)
     */
    public int getAutoReplyTime() {
        // Returns 0 minutes when no user file is open, but 2 when the file exists and no value was
        // ever set.
        int result = 0;
        if (mPreferences != null) {
            result = mPreferences.getInt(IPersonalConfigKey.autoReplyTime, 2);
        }
        return result;
    }

    public void setAutoReplyTime(int time) {
        if (mEditor != null) {
            mEditor.putInt(IPersonalConfigKey.autoReplyTime, time);
            mEditor.commit();
        }
    }

    /**
     * 自动回复文案
     */
    public String getAutoReplyContent() {
        // Falls back to the chat_reply_content_default string resource when unset; the empty
        // string comes back only when no file is open.
        String result = "";
        if (mPreferences != null) {
            result = mPreferences.getString(IPersonalConfigKey.autoReplyContent,
                    MyApplication.getInstance().getResources().getString(R.string.chat_reply_content_default));
        }
        return result;
    }

    public void setAutoReplyContent(String content) {
        if (mEditor != null) {
            mEditor.putString(IPersonalConfigKey.autoReplyContent, content);
            mEditor.commit();
        }
    }

}
