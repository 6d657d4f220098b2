/*
 * Hosts a Flutter page inside an Android fragment built on the boost container base class.
 * onCreate reads the fragment arguments once. It takes the page name from the flutter_url key and
 * copies every other argument into a parameter map, which getContainerName and getContainerParams
 * then hand to the base class. Plugin registration passes the registry to the generated
 * registrant.
 */
package com.cydetec.flutter.link.common;

import android.os.Bundle;

import com.cydetec.router2.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.idlefish.flutterboost.containers.BoostFlutterFragment;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

@Route({"lianjiaalliance://flutter/boost/fragment", "lianjialink://flutter/boost/fragment"})
public class FlutterFragment extends BoostFlutterFragment {

    // Robust hot-patch hook: when a patch is loaded, each PatchProxy check below runs the patched
    // code and the original method body returns early.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_FLUTTER_URL = "flutter/default";
    private static final String KEY_FLUTTER_URL = "flutter_url";
    private String mFlutterUrl = DEFAULT_FLUTTER_URL;
    private Map<String, String> mMap = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6639, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // The key match ignores case, so FLUTTER_URL also works. For example, arguments
                // flutter_url=home and id=7 give container name home and params {id=7}.
                if (KEY_FLUTTER_URL.equalsIgnoreCase(key)) {
                    mFlutterUrl = bundle.getString(key);
                } else {
                    mMap.put(key, bundle.getString(key));
                }
            }
        }
    }

    @Override
    public String getContainerName() {
        return mFlutterUrl;
    }

    @Override
    public Map getContainerParams() {
        return mMap;
    }

    @Override
    public void destroyContainer() {
        //Do noting
    }

    @Override
    public void onRegisterPlugins(PluginRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, this, changeQuickRedirect, false, 6640, new Class[]{PluginRegistry.class}, Void.TYPE).isSupported) {
            return;
        }
        GeneratedPluginRegistrant.registerWith(registry);
    }
}
