/*
 * Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry (the Flutter engine, not served by
 * a registry): the members the app's containers and plugins call.
 */
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    boolean hasPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Context context();
    }
}
