package com.torneza.newlink.ui.house;

import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import standin.backend.PluginHouseEndpoints;

/** The host's part with the plug-in's project endpoints, and the agent logged in: the start of H's tests. */
public final class HouseTests {
    private HouseTests() {
    }

    public static void startLoggedIn() throws Exception {
        PluginHost.start();
        PluginHouseEndpoints.register(StandIn.backend());
        PluginHost.logIn("20001", "王经纪");
    }
}
