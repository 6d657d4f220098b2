package com.torneza.newlink.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.cydetec.router2.RouteTableHub;
import com.cydetec.router2.Router;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.WorkEndpoints;

/**
 * The host's part for the plug-in's tests (README's example): the stand-in backend with the work
 * jobs' endpoints, the router with the plug-in's context, modules and page statistics, and the host's
 * domain and login-token method routes pointing at the backend and at the agent logged in there
 * (the host's own tables, MainRouterFunction and the login module, are not in the build yet).
 */
public final class PluginHost {
    private static String token;

    private PluginHost() {
    }

    /** The host's domain, as its method route answers it. */
    public static String domain() {
        return StandIn.backend().baseUrl();
    }

    /** The stored login's token, as the host's login module answers it. */
    public static String token() {
        return token;
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        WorkEndpoints.register(StandIn.backend());
        Router.init(app, "com.cydetec.alliance");
        Router.registerModules("im", "lib_core", "module_manager", "module_operation");
        LibConfig.init(app);
        DigStatisticsManager.init(app);
        token = null;
        RouteTableHub.methodTable.put("lianjialink://main/method/getDomain", PluginHost.class.getMethod("domain"));
        RouteTableHub.methodTable.put("lianjialink://login/method/getToken", PluginHost.class.getMethod("token"));
    }

    /** Adds the agent to the backend and logs it in, keeping the login as the host stores it. */
    public static void logIn(String usercode, String name) throws IOException {
        StandIn.addAgent(usercode, "pw" + usercode, name, "1");
        Request request = new Request.Builder().url(domain() + "uc/user/login.json")
                .post(new FormBody.Builder().add("userCode", usercode).add("pwd", "pw" + usercode).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            token = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
        }
    }

    /** Opens the plug-in's screen of the URI as the host does, through the router. */
    public static <T extends Activity> T open(String uri, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.create(uri).navigate(app)) {
            throw new AssertionError("no route for " + uri);
        }
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
