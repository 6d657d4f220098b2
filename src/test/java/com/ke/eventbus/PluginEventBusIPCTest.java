package com.ke.eventbus;

import static org.junit.Assert.assertEquals;

import com.cydetec.alliance.util.PluginEventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared event bus as the host's PluginEventBusUtil uses it: an event posted for the host's
 * binder before it registered reaches its subscribers once it does.
 */
public class PluginEventBusIPCTest {

    public static class Subscriber {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void anEventForABinderNotYetRegisteredWaitsForIt() {
        Subscriber subscriber = new Subscriber();
        PluginEventBusUtil.register(subscriber);

        PluginEventBusUtil.postOnRegister("awake");
        PluginEventBusUtil.post("direct");
        assertEquals(1, subscriber.events.size());

        PluginEventBusUtil.init();
        PluginEventBusUtil.postOnRegister("later");
        assertEquals(Arrays.asList("direct", "awake", "later"), subscriber.events);
        PluginEventBusUtil.unregister(subscriber);
    }
}
