/*
 * Flutter container activity without a title bar, built on the pure Flutter activity. It passes
 * all intent extras to Flutter as one JSON string. In initPlugins it registers a wider plugin set
 * than the titled container (cache, crash, statistics, image) on the Flutter view's registry and
 * configures the IM library through the nested Callback. onContentChanged only adds a patch point
 * around the base behaviour.
 */
package com.cydetec.flutter.link.common.view;

import android.content.Context;

import com.prirevio.flutter.base.BasePlugin;
import com.prirevio.flutter.base.plugins.CachePlugin;
import com.prirevio.flutter.base.plugins.CrashPlugin;
import com.prirevio.flutter.base.plugins.RouterPlugin;
import com.prirevio.flutter.base.plugins.statistics.StatisticsPlugin;
import com.prirevio.flutter.base.view.PureFlutterActivity;
import com.ke.flutter.customreport.FlutterCustomReportPlugin;
import com.cydetec.prirevio_flutter_image_plugin.PrirevioFlutterImagePlugin;
import com.cydetec.flutter.flutterimbasicplugin.FlutterImBasicPlugin;
import com.cydetec.flutter.im.net.utils.LibConfig;
import com.cydetec.flutter.im.plugin.FlutterImNetworkPlugin;
import com.cydetec.router2.annotation.Route;
import com.cydetec.sdk.analytics.internal.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.app.FlutterPluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用flutter无title的模式
 */
@Route({"lianjialink://flutter/base/notitlebarcontainer", "lianjiaalliance://flutter/base/notitlebarcontainer"})
public class NoTitleFlutterActivity extends PureFlutterActivity {

    // Robust hot-patch hook shared by the PatchProxy checks below; a supported patch result
    // replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String setFlutterUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6652, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns a JSON object of every extra serialised by Gson, not a URL. For example, extras
        // page=home and id=5 give {"page":"home","id":5} in map order. An empty string is returned
        // when there is no intent or no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Map<String, Object> params = new HashMap<>();
            for (String key : getIntent().getExtras().keySet()) {
                params.put(key, getIntent().getExtras().get(key));
            }
            return GsonUtils.getGsonInstance().toJson(params);
        }
        return "";
    }

    @Override
    public void initPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All plugins share the registry of the current Flutter view, and LibConfig is configured
        // before the IM network and basic plugins are registered.
        FlutterPluginRegistry unitPlugins = getFlutterView().getPluginRegistry();
        BasePlugin.init(unitPlugins);
        RouterPlugin.init(unitPlugins);
        CachePlugin.init(unitPlugins);
        CrashPlugin.init(unitPlugins);
        StatisticsPlugin.init(unitPlugins);
        LibConfig
                .init(new NoTitleFlutterActivity.Callback(getApplicationContext()));
        FlutterImNetworkPlugin.init(unitPlugins);
        FlutterImBasicPlugin.init(unitPlugins);
        FlutterCustomReportPlugin.init(unitPlugins);
        PrirevioFlutterImagePlugin.init(unitPlugins);
    }

    @Override
    public void onContentChanged() {
        // The override only delegates to the base class, which gives a patch a place to intercept
        // content changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onContentChanged();
    }


    /**
     * 用来配置flutter公共的libConfigCallback，用来获取一些公共的参数
     */
    public static class Callback implements LibConfig.LibConfigCallback {

        /**
         * Holds the application context passed in from initPlugins; the other getters return fixed
         * values: environment type 0, logging off and git version null.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;

        public Callback(Context context) {
            this.mContext = context;
        }

        @Override
        public Context getApplicationContext() {
            return mContext;
        }

        @Override
        public int getEnvType() {
            return 0;
        }

        @Override
        public boolean isLogEnv() {
            return false;
        }

        @Override
        public String getGitVersion() {
            return null;
        }
    }


}
