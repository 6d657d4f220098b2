/*
 * Stand-in for flutterboost's BoostFlutterActivity (not served by a registry): a plain container
 * screen that hands its plugin registry to the subclass when it is created. The Flutter engine is
 * not here, so no Dart page runs in it; the engine would call setBoostResult when the page closes.
 */
package com.taobao.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public abstract class BoostFlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        onRegisterPlugins(new FlutterPluginRegistry(this));
    }

    public abstract String getContainerName();

    public abstract Map getContainerParams();

    public abstract void onRegisterPlugins(PluginRegistry registry);

    public void setBoostResult(HashMap result) {
    }
}
