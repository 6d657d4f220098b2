/*
 * Stand-in for the GeneratedPluginRegistrant that Flutter's build writes from the Dart app's
 * plugin list. There is no Dart app here, so it registers no plugin.
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
