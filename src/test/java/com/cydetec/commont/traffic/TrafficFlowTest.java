package com.cydetec.commont.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.net.TrafficStats;

import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import standin.backend.StandInBackend;

/**
 * Traffic monitoring: the app's traffic is recorded hourly and uploaded; slow API calls add up per
 * URL in the api_separation table.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficFlowTest {
    private StandInBackend backend;
    private TrafficFlow flow;

    @After
    public void tearDown() {
        if (flow != null) {
            flow.shutdownTrafficImmediately();
        }
        TrafficFlow.INSTANCE = null;
        StandIn.stop();
    }

    private void call(long goodNetTimeout, String path) throws Exception {
        call(goodNetTimeout, new Request.Builder().url(backend.baseUrl() + path).build());
    }

    private void call(long goodNetTimeout, Request request) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new TrafficAPIInterceptor.Builder()
                        .goodNetTimeout(goodNetTimeout).badNetTimeout(goodNetTimeout).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            response.body().string();
        }
    }

    /**
     * A call slower than 0 ms, the least timeout (a call answered within the millisecond it was
     * sent counts as fast): its body takes a few milliseconds to send.
     */
    private void slowPost(String path) throws Exception {
        call(0, new Request.Builder().url(backend.baseUrl() + path).post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("text/plain");
            }

            @Override
            public void writeTo(BufferedSink sink) throws java.io.IOException {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                sink.writeUtf8("slow");
            }
        }).build());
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
            assertTrue(latch.await(60, TimeUnit.SECONDS));
            return list;
        }
    }

    /** The device's count of the app's traffic (Robolectric's counts none): 3 KB in, 1 KB out. */
    @Implements(TrafficStats.class)
    public static class DeviceTraffic {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 3 * 1024;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 1024;
        }
    }

    /**
     * From the program's start: the app's start sets the hourly alarm; the alarm's receiver records
     * the hour's traffic, and the traffic flow's next start uploads it to the statistics server.
     */
    @Test
    @Config(shadows = DeviceTraffic.class)
    public void hourlyAlarmRecordsTheAppsTrafficAndTheNextStartUploadsIt() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm hourly = alarms.peekNextScheduledAlarm();
        assertEquals(3600000L, hourly.interval);
        // The hour is up: the system hands the alarm's broadcast to its receiver.
        StandIn.deliver(shadowOf(hourly.operation).getSavedIntent());

        // The next start of the traffic flow (TrafficFlow's start does this) uploads the records.
        TotalStatisticFlow.getInstance().init(app, android.os.Process.myUid());
        StandIn.waitUntil(() -> !StandIn.store().table("dig_events").isEmpty());
        Map<String, Object> event = StandIn.store().table("dig_events").get(0);
        assertEquals("10180", event.get("evt"));
        assertEquals(4.0, ((Map<?, ?>) event.get("action")).get("total_flow"));
    }

    @Test
    @Config(application = Application.class)
    public void repeatedSlowCallsOfOneUrlAddUpInOneSeparationRow() throws Exception {
        // On a plain Application, the test support starts the traffic flow as the host's start does.
        TrafficFlow.INSTANCE = null;
        backend = StandIn.start();
        flow = TrafficFlow.INSTANCE;
        flow.startIfStopped();
        slowPost("list.json");
        slowPost("list.json");

        // each call is recorded on the traffic thread after its answer: wait for both records
        List<APISeparationEntity> rows;
        long end = System.currentTimeMillis() + 60_000; // as StandIn.waitUntil: a loaded machine is slow
        do {
            Waiter<APISeparationEntity> waiter = new Waiter<>();
            flow.getAPISeparationEntities(waiter);
            rows = waiter.await();
        } while ((rows.size() != 1 || rows.get(0).getCount() < 2) && System.currentTimeMillis() < end);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getCount());
        assertTrue(rows.get(0).getMaxflow() > 0);
        assertEquals(2 * rows.get(0).getMaxflow(), rows.get(0).getTotalflow());
    }
}
