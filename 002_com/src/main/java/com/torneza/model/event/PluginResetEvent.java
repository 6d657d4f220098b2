/*
 * Acts as both the reset event and its own subscriber. A registered instance receives
 * PluginResetEvent posts on the main thread and, for TYPE_SHARED_PREFERENCES, closes
 * BaseSharedPreferences and UIConfig; any other type does nothing.
 */
package com.torneza.model.event;

import android.support.annotation.Keep;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.UIConfig;
import com.ke.eventbus.PluginEventBusIPC;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于插件重置功能
 * eg: 登出清除缓存
 */

@Keep
public class PluginResetEvent {

    public static String sPluginName = PluginEventBusIPC.class.getName();

    public static final int TYPE_SHARED_PREFERENCES = 1;
    public static final int TYPE_XXX = 2;

    /**
     * Leaves type at 0, which matches no handled type, so the event has no effect.
     */
    public PluginResetEvent(){

    }

    public PluginResetEvent(int type){
        this.type = type;
    }

    public int type;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reset(PluginResetEvent event){
        handleEvent(event);
    }

    private void handleEvent(PluginResetEvent event) {
        if (event.type == TYPE_SHARED_PREFERENCES) {
            doLogout();
        }
    }

    private void doLogout() {
        BaseSharedPreferences.close();
        UIConfig.close();
    }

}
