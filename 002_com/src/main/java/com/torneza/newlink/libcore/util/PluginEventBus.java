package com.torneza.newlink.libcore.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The plug-in's events, on the process's EventBus (greenrobot), so the host's subscribers hear
 * them too.
 */
public class PluginEventBus {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
