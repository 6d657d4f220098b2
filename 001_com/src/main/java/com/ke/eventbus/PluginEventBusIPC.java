package com.ke.eventbus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The event bus that the host and its plug-ins share, each under its binder name. Here they share
 * one process, so every event goes through the default EventBus; an event posted for a binder
 * that has not registered yet waits until it does.
 */
public class PluginEventBusIPC {
    private static final Set<String> sBinders = new HashSet<>();
    private static final Map<String, List<Object>> sPending = new HashMap<>();

    public static void init() {
        EventBus.getDefault();
    }

    public static void registerBinder(String name) {
        List<Object> pending;
        synchronized (PluginEventBusIPC.class) {
            sBinders.add(name);
            pending = sPending.remove(name);
        }
        if (pending != null) {
            for (Object event : pending) {
                post(event);
            }
        }
    }

    public static void register(String name, Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(String name, Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postOnRegister(String name, Object event) {
        synchronized (PluginEventBusIPC.class) {
            if (!sBinders.contains(name)) {
                List<Object> pending = sPending.get(name);
                if (pending == null) {
                    pending = new ArrayList<>();
                    sPending.put(name, pending);
                }
                pending.add(event);
                return;
            }
        }
        post(event);
    }
}
