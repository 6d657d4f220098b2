package com.cydetec.sdk;

import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.LogInterface;
import com.torneza.testsupport.StandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.StartEndpoints;

/**
 * What the SDK's tests share: the stand-in backend, the crash handler installed as the app's
 * start does (the JVM's own is put back at the end), the users of the IM server and their apps'
 * requests.
 */
public final class SdkTestSetup {
    private static Thread.UncaughtExceptionHandler previousHandler;

    private SdkTestSetup() {
    }

    public static void start() throws IOException {
        StandIn.start();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandlerSdk.init(RuntimeEnvironment.getApplication(), new CrashHandlerDependency() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public int getFileLogLevel() {
                return LogInterface.LOG_LEVEL_INFO;
            }

            @Override
            public int getLogcatLevel() {
                return LogInterface.LOG_LEVEL_DEBUG;
            }
        }, ":");
    }

    public static void stop() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        StandIn.stop();
    }

    /** A user of the IM server, logged in with the token "token-" + usercode; returns the user's id. */
    public static String login(String usercode, String name) {
        Map<String, Object> account = StartEndpoints.addAccount(StandIn.store(), usercode, "pw", name, "1");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-" + usercode);
        session.put("ucid", account.get("id"));
        StandIn.store().add("tokens", session);
        return (String) account.get("id");
    }

    /** A request of the user's app to the IM server; returns the answer. */
    public static String post(String path, String usercode, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(StandIn.backend().baseUrl() + path)
                .header("Cydetec-Access-Token", "token-" + usercode).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
