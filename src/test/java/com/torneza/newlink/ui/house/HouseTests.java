package com.torneza.newlink.ui.house;

import com.torneza.newlink.testsupport.PluginHost;

/** The host's part and the agent logged in: the start of the plug-in's project tests. */
public final class HouseTests {
    private HouseTests() {
    }

    public static void startLoggedIn() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
    }
}
