package com.torneza.newlink.ui.house;

import com.torneza.newlink.testsupport.PluginHost;

/** The host's part and the agent logged in: the start of H's tests. */
public final class HouseTests {
    private HouseTests() {
    }

    public static void startLoggedIn() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
    }
}
