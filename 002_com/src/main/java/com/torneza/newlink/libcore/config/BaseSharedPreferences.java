/*
 * Lazy singleton over the "config" preference file that reads the stored login info and saves the
 * city code and the VR-guide flag as JSON or booleans. The token is not stored here; it is fetched
 * from the login module through the router. clear() wipes the file and drops the instance, so the
 * next getInstance() builds a new helper.
 */
package com.torneza.newlink.libcore.config;

import android.support.annotation.Nullable;

import com.torneza.newlink.libbase.config.storage.SharedPreferencesHelper;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.cydetec.router2.Router;

public class BaseSharedPreferences {

    private static BaseSharedPreferences mInstance;

    // 共享文件名
    public static final String CONFIG_NAME = "config";

    public static final String DM_SHARED = "dm_shared";

    private static final String LINK_LOGIN_INFO_KEY = "com.torneza.config.LINK_LOGIN_INFO_KEY_212";

    public static final String GUIDE_VR = "guide_vr";

    private SharedPreferencesHelper mSpHelp;

    public SharedPreferencesHelper getSpHelper(){
        return mSpHelp;
    }


    /**
     * Double-checked creation, so concurrent first calls build only one instance.
     */
    public static BaseSharedPreferences getInstance() {
        if (null == mInstance) {
            synchronized (BaseSharedPreferences.class) {
                if (null == mInstance) {
                    mInstance = new BaseSharedPreferences();
                }
            }
        }
        return mInstance;
    }

    /**
     * Drops only the cached instance and leaves stored data in place; the next getInstance()
     * reopens the file.
     */
    public static void close() {
        mInstance = null;
    }

    private BaseSharedPreferences() {
        // Uses AppConfig.SP_USER, which is "config", the same name as CONFIG_NAME.
        mSpHelp = SharedPreferencesHelper.create(LibConfig.getContext(), AppConfig.SP_USER);
    }

    public String getToken() {
        return (String) Router.create("lianjialink://login/method/getToken").call();
    }

    @Nullable
    public AgentInfoVo getLoginResultInfo() {
        // The login info is stored as a JSON string and parsed on every call, so there is no
        // cached copy to go stale after login or logout.
        final String agentInfo = mSpHelp.getString(LINK_LOGIN_INFO_KEY, null);
        return DataUtil.getData(agentInfo, AgentInfoVo.class);
    }

    public static String getAgentId(){
        AgentInfoVo infoVo = getInstance().getLoginResultInfo();
        return infoVo != null ? infoVo.id : null;
    }

    public void setCityCode(CityCodeBean cityCode) {
        mSpHelp.put("cityCode", DataUtil.toJson(cityCode));
    }

    public CityCodeBean getCityCode() {
        // Defaults to "" when no city has been saved; the result then depends on how
        // DataUtil.getData handles empty JSON.
        String json = mSpHelp.getString("cityCode", "");
        return DataUtil.getData(json, CityCodeBean.class);
    }

    public void setShowGuideVr(boolean show) {
        mSpHelp.put(GUIDE_VR, show);
    }

    public boolean isShowVrGuide() {
        // Defaults to true, so the guide shows until setShowGuideVr(false) is called.
        return mSpHelp.getBoolean(GUIDE_VR, true);
    }

    /**
     * Removes every key in the file, including login info and city code, not just the values set
     * in this class.
     */
    public void clear() {
        mSpHelp.clear();
        close();
    }

}
