/*
 * Wraps PluginEventBusIPC under the fixed binder name "main". init sets up the IPC bus and
 * registers that binder, which register, unregister and postOnRegister then use. post sends events
 * without naming it.
 */
package com.cydetec.alliance.util;

import com.ke.eventbus.PluginEventBusIPC;

public class PluginEventBusUtil {

    public static void init() {
        PluginEventBusIPC.init();
        PluginEventBusIPC.registerBinder("main");
    }

    public static void register(Object subscriber) {
        PluginEventBusIPC.register("main", subscriber);
    }

    /**
     * 解绑时调用
     */
    public static void unregister(Object subscriber) {
        PluginEventBusIPC.unregister("main", subscriber);
    }

    public static void post(Object event) {
        PluginEventBusIPC.post(event);
    }

    public static void postOnRegister(Object event) {
        PluginEventBusIPC.postOnRegister("main", event);
    }

}
