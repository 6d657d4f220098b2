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
 * jobs' endpoints, the router and the plug-in's analytics with the plug-in's context, and the host's method routes for its
 * domain (pointing at the backend) and its login module's token (the host's stored login), whose
 * tables are not in the build.
 */
public final class PluginHost {
    private PluginHost() {
    }

    /** The host's domain, as its method route answers it. */
    public static String domain() {
        return StandIn.backend().baseUrl();
    }

    /** The token of the host's stored login, as its login module's method route answers it. */
    public static String token() {
        return com.torneza.im.config.BaseSharedPreferences.getToken();
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        WorkEndpoints.register(StandIn.backend());
        Router.init(app, "com.cydetec.alliance");
        LibConfig.init(app);
        DigStatisticsManager.init(app);
        RouteTableHub.methodTable.put("lianjialink://main/method/getDomain", PluginHost.class.getMethod("domain"));
        RouteTableHub.methodTable.put("lianjialink://login/method/getToken", PluginHost.class.getMethod("token"));
    }
}
