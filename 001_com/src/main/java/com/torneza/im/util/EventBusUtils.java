/*
 * Thin wrappers over the default org.simple.eventbus bus: objects register and unregister, and
 * each event is posted as an empty string under a tag, so only the tag tells subscribers what
 * happened.
 */
package com.torneza.im.util;

import com.cydetec.nuwa.Hack;

import org.simple.eventbus.EventBus;

public class EventBusUtils {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void registerSticky(Object object) {
        // Sticky registration also delivers events posted earlier through postStrEventTagSticky.
        EventBus.getDefault().registerSticky(object);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void postStrEventTag(String tag) {
        EventBus.getDefault().post("", tag);
    }

    public static void postStrEventTagSticky(String tag) {
        EventBus.getDefault().postSticky("", tag);
    }
}
