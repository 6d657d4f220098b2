package com.prinono.libbusiness.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydetec.commont.traffic.TrafficFlow;
import com.cydetec.commont.traffic.TrafficFlowConfiguration;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendException;
import standin.backend.StandInBackend;
import standin.backend.StartEndpoints;

/** The network layer: a service made by ServiceGenerator against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceGeneratorTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        StartEndpoints.register(backend);
        backend.start();
        final Context context = RuntimeEnvironment.getApplication();
        final String base = backend.baseUrl();
        BaseConfig.setLibConfigCallback(new LibConfigCallback() {
            public boolean isDebug() { return true; }
            public boolean isLogEnv() { return true; }
            public Context getApplicationContext() { return context; }
            public String getUriBaseCydetec() { return base; }
            public String getMobileUriBase() { return base; }
            public String getLinkUriBase() { return base; }
        });
        TrafficFlow.initWith(context, new TrafficConfig());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Calls the URL through BasicApi and waits for the callback on the main thread. */
    private Object[] request(String path) throws InterruptedException {
        final Object[] outcome = new Object[3];
        HttpCall<Result> call = ServiceGenerator.createService(BasicApi.class).requestUrl(backend.baseUrl() + path);
        call.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onSuccess(Result data, HttpCall<?> c) {
                outcome[0] = data;
            }

            @Override
            public void onError(Throwable t, HttpCall<?> c) {
                outcome[1] = "error";
            }

            @Override
            public void onResponse(Result data, retrofit2.Response<?> response, Throwable t) {
                super.onResponse(data, response, t);
                outcome[2] = dataCorrect;
            }
        });
        for (int i = 0; i < 500 && outcome[2] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void answerIsParsedIntoTheCallback() throws Exception {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("version", "3.0.0");
        backend.store().add("versions", version);

        Object[] outcome = request("common/version.json");

        Result result = (Result) outcome[0];
        assertNotNull(result);
        assertEquals(0, result.errno);
        assertEquals("3.0.0", ((Map<?, ?>) result.data).get("version"));
        assertEquals(Boolean.TRUE, outcome[2]);
    }

    @Test
    public void errorAnswerReachesTheErrorCallback() throws Exception {
        Object[] outcome = request("no/such/endpoint.json");

        assertNull(outcome[0]);
        assertEquals("error", outcome[1]);
        assertEquals(Boolean.FALSE, outcome[2]);
    }

    @Test
    public void lostLoginAnswerIsNoSuccessAndBroadcastsTheLogout() throws Exception {
        backend.on("/agent/expired.json", (request, store) -> {
            throw new BackendException(91001, "login expired");
        });

        Object[] outcome = request("agent/expired.json");

        assertEquals(91001, ((Result) outcome[0]).errno);
        assertEquals(Boolean.FALSE, outcome[2]);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent logout = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.torneza.im.logout", logout.getAction());
        assertEquals(91001, logout.getIntExtra("info", 0));
        assertEquals("login expired", logout.getStringExtra("data"));
    }

    private static class TrafficConfig implements TrafficFlowConfiguration {
        public boolean debuggable() { return true; }
        public String getUserAgent() { return "test"; }
        public String getUuid() { return "uuid"; }
        public String getUdid() { return "udid"; }
        public String getUcid() { return "ucid"; }
        public String getSsid() { return "ssid"; }
        public String getChannel() { return "link"; }
        public String getServiceName() { return SERVICENAME_APPSDK; }
    }
}
