/*
 * Flutter container activity with a title bar, built on the base Flutter activity. initPlugins
 * connects the shared plugins to the Flutter view's plugin registry, initialises the common SDK
 * and the IM library configuration, and sets the back icon. setFlutterUrl passes all intent extras
 * to Flutter as one JSON string. The nested Callback supplies fixed configuration values to the IM
 * library.
 */
package com.cydetec.flutter.link.common.view;

import android.content.Context;

import com.prirevio.flutter.base.BasePlugin;
import com.prirevio.flutter.base.plugins.RouterPlugin;
import com.prirevio.flutter.base.view.BaseFlutterActivity;
import com.example.flutterimportal.R;
import com.ke.flutter.customreport.FlutterCustomReportPlugin;
import com.cydetec.common.utils.CommonSdk;
import com.cydetec.common.utils.init.CommonSdkDependency;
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

@Route({"lianjialink://flutter/base/container", "lianjiaalliance://flutter/base/container"})
public class CommonFlutterActivity extends BaseFlutterActivity {

    // Robust hot-patch hook; each PatchProxy check skips the method body when a patch has handled
    // the call.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every plugin below registers on this one registry taken from the Flutter view, so
        // getFlutterView must already return a view when the base class calls initPlugins.
        FlutterPluginRegistry unitPlugin = getFlutterView().getPluginRegistry();
        BasePlugin.init(unitPlugin);
        RouterPlugin.init(unitPlugin);
        CommonSdk.init(this, new CommonSdkDependency() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isDebug() {
                return true;
            }
        });
        FlutterImNetworkPlugin.init(unitPlugin);
        FlutterImBasicPlugin.init(unitPlugin);
        FlutterCustomReportPlugin.init(unitPlugin);
        // Passes the application context rather than the activity, so the configuration held by
        // LibConfig is not tied to this activity's lifetime.
        LibConfig
                .init(new CommonFlutterActivity.Callback(getApplicationContext()));
        setLeftViewDrawable(getResources().getDrawable(R.mipmap.icon_back_normal));
    }

    @Override
    public String setFlutterUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6650, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Despite the method name, the result is a JSON object of all extras, serialised by Gson.
        // For example, extras id=3 and name="a" give {"id":3,"name":"a"}, with key order following
        // the map. With no intent or no extras, it returns an empty string.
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
    public boolean hasStatusBar() {
        return true;
    }


    /**
     * 用来配置flutter公共的libConfigCallback，用来获取一些公共的参数
     */
    public static class Callback implements LibConfig.LibConfigCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;

        public Callback(Context context) {
            this.mContext = context;
        }

        @Override
        public Context getApplicationContext() {
            return mContext;
        }

        /**
         * Fixed values: environment type 0, logging off and no git version (null).
         */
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
