/*
 * Stores per-user settings for notifications, chat auto-reply and a recent search list, in a
 * preference store named after the logged-in user's id. getInstance keeps building a fresh object
 * until the login info yields a non-empty id, and after that it reuses the same instance and
 * store. When no store is open, the getters return defaults, while the setters write straight to
 * the store and so need an instance built after login. Each addition reads the search list,
 * reorders it and writes the whole list back.
 */
package com.torneza.im.config;

import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.model.bean.SearchKeyInfo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.storage.SPManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalConfigSP {
    private static final String TAG = "PersonalConfigSP";
    private static PersonalConfigSP _INSTANCE = null;
    /**
     * Stays null until the constructor finds a logged-in user with a non-empty id; every null
     * check below and the rebuild in getInstance depend on it.
     */
    private SPManager mPersonalConfigSPM;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only leaves a
        // reference to the Hack class in the static initializer.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SPManager getmPersonalConfigSPM() {
        return mPersonalConfigSPM;
    }

    /**
     * Key names inside the user's store; renaming one leaves values already saved under the old
     * name unread.
     */
    public interface IPersonalConfigKey {
        String firstInit = "firstInit";
        String notiSwitcher = "notiSwitcher";
        String flowMsgSwitcher = "flowMsgSwitcher";
        String vibrateSwitcher = "vibrateSwitcher";
        String soundSwitcher = "soundSwitcher";
        String searchHistory = "searchHistory";
        String resblockHistory = "resblockHistory";// 小区历史浏览
        String autoReplySwitcher = "autoReplySwitcher";//自动回复的开关
        String autoReplyTime = "autoReplyTime";//自动回复的时间
        String autoReplyContent = "autoReplyContent";//自动回复的内容

    }

    /**
     * The instance is rebuilt until a user file is open, and then stays bound to that user.
     */
    public static PersonalConfigSP getInstance() {
        // Rebuilding while the store is null means a call made before login can succeed after
        // login; repeating the test under the lock keeps a thread from replacing an instance whose
        // store another thread has just opened.
        if (_INSTANCE == null || _INSTANCE.mPersonalConfigSPM == null) {
            synchronized (PersonalConfigSP.class) {
                if (_INSTANCE == null || _INSTANCE.mPersonalConfigSPM == null) {
                    _INSTANCE = new PersonalConfigSP();
                }
            }
        }

        return _INSTANCE;
    }

    private PersonalConfigSP() {
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();

        if (agentInfoVo != null) {
            String ucid = agentInfoVo.id;

            if (!TextUtils.isEmpty(ucid)) {
                // Example: id "42" gives the store name "personal_info_42", so each user's
                // settings stay separate on one device.
                String spName = "personal_info_" + ucid;

                mPersonalConfigSPM = SPManager.getInstance(spName);
            }
        }

    }

    public void setIsFirstInit(boolean isLogin) {
        mPersonalConfigSPM.save(IPersonalConfigKey.firstInit, isLogin);
    }

    public boolean isFirstInit() {
        // With no user store, every switch reads as on (true), the same default used when the key
        // was never saved.
        if (mPersonalConfigSPM != null) {
            return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.firstInit, true);
        }

        return true;
    }

    public void setNotiSwitcher(boolean notiSwitcher) {
        mPersonalConfigSPM.save(IPersonalConfigKey.notiSwitcher, notiSwitcher);
    }

    public boolean getNotiSwitcher() {
        if (mPersonalConfigSPM != null) {
            return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.notiSwitcher, true);
        }

        return true;
    }

    public void setFlowMsgSwitcher(boolean flowMsgSwitcher) {
        mPersonalConfigSPM.save(IPersonalConfigKey.flowMsgSwitcher, flowMsgSwitcher);
    }

    public boolean getFlowMsgSwitcher() {
        if (mPersonalConfigSPM != null) {
            return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.flowMsgSwitcher, true);
        }

        return true;
    }

    public void setVibrateSwitcher(boolean vibrateSwitcher) {
        mPersonalConfigSPM.save(IPersonalConfigKey.vibrateSwitcher, vibrateSwitcher);
    }

    public boolean getVibrateSwitcher() {
        if (mPersonalConfigSPM != null) {
            return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.vibrateSwitcher, true);
        }

        return true;
    }

    public void setSoundSwitcher(boolean soundSwitcher) {
        mPersonalConfigSPM.save(IPersonalConfigKey.soundSwitcher, soundSwitcher);
    }

    public boolean getSoundSwitcher() {
        if (mPersonalConfigSPM != null) {
            return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.soundSwitcher, true);
        }

        return true;
    }

    public void clearSearchHistory() {
        mPersonalConfigSPM.save(IPersonalConfigKey.searchHistory, "");
    }

    public List<SearchKeyInfo> getSearchList() {
        // Returns an empty list rather than null when no store is open.
        if (mPersonalConfigSPM == null) {
            return new ArrayList<SearchKeyInfo>();
        }
        List<SearchKeyInfo> list = mPersonalConfigSPM.getList(IPersonalConfigKey.searchHistory, SearchKeyInfo.class);
        return list;
    }

    /**
     * Keeps at most ten entries, newest first. A repeated key moves to the front as the new
     * object, a new key is prepended, and a list already at ten first loses its last entry (index
     * 9). Example: ten stored keys plus a new "x" drops the tenth and puts "x" at index 0, leaving
     * ten.
     */
    public void addSearchKey(SearchKeyInfo key) {
        List<SearchKeyInfo> originList = getSearchList();
        if (originList != null) {
            SearchKeyInfo info = isContainKey(originList, key);
            if (info != null) {
                // Removes the stored object found by key, and the new object then takes its place
                // at the front.
                originList.remove(info);
                originList.add(0, key);
                mPersonalConfigSPM.save(IPersonalConfigKey.searchHistory, originList);
            } else if (originList.size() < 10) {
                originList.add(0, key);
                mPersonalConfigSPM.save(IPersonalConfigKey.searchHistory, originList);
            } else {
                originList.remove(9);
                originList.add(0, key);
                mPersonalConfigSPM.save(IPersonalConfigKey.searchHistory, originList);
            }
        } else {
            originList = new ArrayList<SearchKeyInfo>();
            originList.add(key);
            mPersonalConfigSPM.save(IPersonalConfigKey.searchHistory, originList);
        }

    }

    /**
     * Returns the first stored entry whose key string equals the new one's, or null; callers need
     * the object itself in order to remove it.
     */
    private SearchKeyInfo isContainKey(List<SearchKeyInfo> originList, SearchKeyInfo key) {
        Iterator<SearchKeyInfo> iterator = originList.iterator();
        while (iterator.hasNext()) {
            SearchKeyInfo info = iterator.next();
            if (info.key.equals(key.key)) {
                return info;
            }
        }
        return null;
    }

    public boolean getAutoReplySwitcher() {
        if (mPersonalConfigSPM == null) {
            return true;
        }
        return mPersonalConfigSPM.getBoolean(IPersonalConfigKey.autoReplySwitcher, true);
    }

    public void setAutoReplySwitcher(boolean switcher) {
        mPersonalConfigSPM.save(IPersonalConfigKey.autoReplySwitcher, switcher);
    }

    /**
     * Defaults to 2 both when no store is open and when nothing has been saved.
     */
    public int getAutoReplyTime() {
        if (mPersonalConfigSPM == null) {
            return 2;
        }
        return mPersonalConfigSPM.getInt(IPersonalConfigKey.autoReplyTime, 2);
    }

    public void setAutoReplyTime(int time) {
        mPersonalConfigSPM.save(IPersonalConfigKey.autoReplyTime, time);
    }

    public String getAutoReplyContent() {
        if (mPersonalConfigSPM == null) {
            // The default reply text comes from app resources and is not stored, so it follows the
            // resource language.
            return MyApplication.getInstance().getResources().getString(R.string.chat_reply_content_default);
        }
        return mPersonalConfigSPM.getString(IPersonalConfigKey.autoReplyContent,
                MyApplication.getInstance().getResources().getString(R.string.chat_reply_content_default));
    }

    public void setAutoReplyContent(String autoReplyContent) {
        mPersonalConfigSPM.save(IPersonalConfigKey.autoReplyContent, autoReplyContent);
    }
}
