package com.cydetec.commont.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.StandInBackend;

/** Traffic monitoring: slow API calls are recorded in the api_anomaly table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficFlowTest {
    private StandInBackend backend;
    private TrafficFlow flow;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend().start();
        TrafficFlow.INSTANCE = null;
        flow = TrafficFlow.initWith(RuntimeEnvironment.getApplication(), new TrafficFlowConfiguration() {
            public boolean debuggable() { return true; }
            public String getUserAgent() { return "test"; }
            public String getUuid() { return "uuid"; }
            public String getUdid() { return "udid"; }
            public String getUcid() { return "ucid"; }
            public String getSsid() { return "ssid"; }
            public String getChannel() { return "link"; }
            public String getServiceName() { return SERVICENAME_APPSDK; }
        });
        flow.startIfStopped();
    }

    @After
    public void tearDown() {
        flow.shutdownTrafficImmediately();
        TrafficFlow.INSTANCE = null;
        backend.stop();
    }

    private void call(long goodNetTimeout, String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TrafficAPIInterceptor.Builder()
                        .goodNetTimeout(goodNetTimeout).badNetTimeout(goodNetTimeout).build())
                .build();
        try (Response response = client.newCall(new Request.Builder().url(backend.baseUrl() + path).build()).execute()) {
            response.body().string();
        }
    }

    private static class Waiter<T extends BaseEntity> implements Action<T> {
        final CountDownLatch latch = new CountDownLatch(1);
        List<T> list;

        @Override
        public void onSuccess(List<T> list) {
            this.list = list;
            latch.countDown();
        }

        List<T> await() throws InterruptedException {
            assertTrue(latch.await(5, TimeUnit.SECONDS));
            return list;
        }
    }

    private List<APIAnomalyEntity> anomalies() throws InterruptedException {
        Waiter<APIAnomalyEntity> waiter = new Waiter<>();
        flow.getAPIAnomalyEntities(waiter);
        return waiter.await();
    }

    @Test
    public void slowCallIsRecordedAndFastOneIsNot() throws Exception {
        call(-1, "slow.json");
        call(60_000, "fast.json");

        List<APIAnomalyEntity> list = anomalies();
        assertEquals(1, list.size());
        assertTrue(list.get(0).mUrl.endsWith("slow.json"));
        assertEquals("GET", list.get(0).getMethod());
    }
}
