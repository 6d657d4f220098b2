/*
 * Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter engine, not served
 * by a registry): the channel to the Dart side. There is no Dart side here, so it is only passed
 * around.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
