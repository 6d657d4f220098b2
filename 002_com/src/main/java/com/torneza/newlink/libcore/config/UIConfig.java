/*
 * Singleton cache over the "uiconfig" preference file that holds the server's UI configuration.
 * The JSON is parsed once into mConfigInfoVo, which stays until close() or clear().
 * getConfigInfoVo always returns an object, so the switch checks here and in AgentConfig need no
 * null test.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.model.response.ConfigInfoVo;
import com.cydetec.common.utils.collect.CollectionUtil;

public class UIConfig {

    public static final String SP_NAME = "uiconfig";
    @Deprecated
    private static final String KEY_CONFIG = "com.torneza.im.config.KEY_CONFIG";
    private static final String KEY_UI_CONFIG_V2 = "com.torneza.im.config.KEY_CONFIG_V2";

    private static UIConfig mInstance;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
    private ConfigInfoVo mConfigInfoVo;

    /**
     * When nobody is logged in, the preferences and editor stay null; clear() and
     * getConfigInfoVo() open them on demand.
     */
    private UIConfig() {
        if (null == BaseSharedPreferences.getInstance() || null == BaseSharedPreferences.getInstance().getLoginResultInfo())
            return;
        mPreferences = LibConfig.getContext().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public static UIConfig getInstance() {
        if (null == mInstance) {
            synchronized (UIConfig.class) {
                if (null == mInstance)
                    mInstance = new UIConfig();
            }
        }
        return mInstance;
    }

    public static void close() {
        mInstance = null;
    }

    public void clear() {
        if (null == mEditor) {
            mPreferences = LibConfig.getContext().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }
        // commit() writes synchronously, before close() drops the instance.
        mEditor.clear();
        mEditor.commit();
        close();
    }

    public ConfigInfoVo getConfigInfoVo() {
        if (null == mConfigInfoVo) {
            // Reopens the preferences on every uncached call, which also covers an instance built
            // while logged out.
            mPreferences = LibConfig.getContext().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
            String json = mPreferences.getString(KEY_UI_CONFIG_V2, null);
            mConfigInfoVo = DataUtil.getData(json, ConfigInfoVo.class);
        }
        // When nothing is stored, a new empty object is returned but not cached, so the next call
        // reads the preferences again.
        return null != mConfigInfoVo ? mConfigInfoVo : new ConfigInfoVo();
    }

    /**
     * 聊天开关
     */
    public boolean isGroupIM() {
        // Gives false when the switch list is empty or lacks IS_NEW_IM.
        return !CollectionUtil.isEmpty(getConfigInfoVo().switchVoList) && getConfigInfoVo().switchVoList.contains("IS_NEW_IM");
    }

}
