package com.cydetec.alliance.util;

import android.content.Context;

import com.cydetec.alliance.LibConfig;
import com.cydetec.alliance.model.login.ConfigInfoV2;
import com.google.gson.Gson;

/**
 * The server's configuration as the shell stored it, in the store the plug-in's UIConfig reads too.
 */
public class UIConfig {
    private static final String SP_NAME = "uiconfig";
    private static final String KEY_CONFIG_V2 = "com.torneza.im.config.KEY_CONFIG_V2";
    private static final UIConfig INSTANCE = new UIConfig();

    public static UIConfig getInstance() {
        return INSTANCE;
    }

    /** Null when none is stored. */
    public ConfigInfoV2 getConfigInfoV2() {
        String json = LibConfig.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG_V2, null);
        return new Gson().fromJson(json, ConfigInfoV2.class);
    }
}
