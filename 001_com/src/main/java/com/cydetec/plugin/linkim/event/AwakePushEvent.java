package com.cydetec.plugin.linkim.event;

/**
 * Posted on the plug-in event bus when the app is brought to the front from the launcher, so that
 * the IM plug-in wakes its push.
 */
public class AwakePushEvent {
}
