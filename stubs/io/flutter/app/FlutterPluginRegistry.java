/*
 * Stand-in for Flutter's io.flutter.app.FlutterPluginRegistry (the Flutter engine, not served by a
 * registry): it remembers which plugin keys were registered; its messenger reaches no Dart side.
 */
package io.flutter.app;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;
import java.util.Set;

public class FlutterPluginRegistry implements PluginRegistry {
    private final Context context;
    private final Set<String> pluginKeys = new HashSet<>();
    private final BinaryMessenger messenger = new BinaryMessenger() {
    };

    public FlutterPluginRegistry(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginKeys.contains(pluginKey);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (!pluginKeys.add(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Context context() {
                return context;
            }
        };
    }
}
