package com.torneza.newlink.testsupport;

import android.app.Application;

import com.cydetec.router2.RouteTableHub;
import com.cydetec.router2.Router;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.testsupport.StandIn;

import org.robolectric.RuntimeEnvironment;

import standin.backend.WorkEndpoints;

/**
 * The host's part for the plug-in's tests (README's example): the stand-in backend with the work
 * jobs' endpoints, the router with the plug-in's context and its page statistics, and the host's domain method route
 * pointing at the backend (the host's own table, MainRouterFunction, is not in the build yet).
 */
public final class PluginHost {
    private PluginHost() {
    }

    /** The host's domain, as its method route answers it. */
    public static String domain() {
        return StandIn.backend().baseUrl();
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        WorkEndpoints.register(StandIn.backend());
        Router.init(app, "com.cydetec.alliance");
        LibConfig.init(app);
        DigStatisticsManager.init(app);
        RouteTableHub.methodTable.put("lianjialink://main/method/getDomain", PluginHost.class.getMethod("domain"));
    }
}
