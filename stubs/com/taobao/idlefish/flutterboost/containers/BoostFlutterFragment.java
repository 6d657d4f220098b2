/*
 * Stand-in for flutterboost's BoostFlutterFragment (not served by a registry): a plain container
 * fragment that hands its plugin registry to the subclass when it is created. The Flutter engine
 * is not here, so no Dart page runs in it.
 */
package com.taobao.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public abstract class BoostFlutterFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterPlugins(new FlutterPluginRegistry(getContext()));
    }

    @Override
    public void onDestroy() {
        destroyContainer();
        super.onDestroy();
    }

    public abstract String getContainerName();

    public abstract Map getContainerParams();

    public abstract void destroyContainer();

    public abstract void onRegisterPlugins(PluginRegistry registry);
}
