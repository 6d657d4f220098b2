/*
 * Plain Flutter activity that, after the base onCreate, registers the router plugin and then the
 * generated plugins, using itself as the registry.
 */
package com.cydetec.flutter.link.common.view;

import android.os.Bundle;

import com.prirevio.flutter.base.plugins.RouterPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust hot-patch check: a loaded patch replaces the whole method, including
        // super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6651, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        RouterPlugin.init(this);
        GeneratedPluginRegistrant.registerWith(this);
    }
}
