/*
 * Checks StatisticsManager's upload of earlier days. setUp makes bindService return the binder of
 * a created StatisticsService. The test records a timing dated yesterday and sees it kept locally
 * and not uploaded. It then initialises again, as a next start would, and waits for a zip upload
 * under the user's id and for that earlier row to be gone.
 */
package com.cydetec.sdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.cydetec.sdk.SdkTestSetup;
import com.cydetec.sdk.statistics.bean.PerformanceInfo;
import com.cydetec.sdk.statistics.db.StatisticsDBManager;
import com.cydetec.sdk.statistics.param.StatisticsParam;
import com.cydetec.sdk.statistics.service.StatisticsService;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;


/** Statistics: timings are kept, and at the next start the earlier days' are uploaded and dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSetup.start();
        // What the system does for the app's bindService: the statistics service's binder.
        StatisticsService service = Robolectric.buildService(StatisticsService.class).create().get();
        // Any bindService for this component now gets this binder, so the manager talks to a real
        // service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StatisticsService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        StatisticsManager.getInstance().closeStatistics();
        SdkTestSetup.stop();
    }

    @Test
    public void earlierDaysTimingsAreUploadedAtTheNextStart() {
        String ucid = SdkTestSetup.login("a", "张三");
        StatisticsParam param = new StatisticsParam(ucid, true, 1, "token-a", "ua", "device", "app");
        StatisticsManager.getInstance().initStatistics(RuntimeEnvironment.getApplication(), param);
        // Gives the first start 100 ms to settle before a timing is recorded.
        StandIn.idleFor(100);
        // One day in milliseconds before now; the timing ends then and starts 300 ms earlier.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        StatisticsManager.getInstance().performStatistics(new PerformanceInfo(yesterday - 300, yesterday, "msg_send"));
        // Rows before now hold just the one timing, so it was stored.
        StandIn.waitUntil(() -> StatisticsDBManager.getInstance().getStatisticsDaoHelper()
                .queryPerformanceByTimeInterval(System.currentTimeMillis()).size() == 1);
        // The first initStatistics ran before the timing existed, so nothing was uploaded.
        assertTrue(StandIn.store().table("statistics_uploads").isEmpty());

        // A second initStatistics acts as the next start, and yesterday's row now belongs to an
        // earlier day.
        StatisticsManager.getInstance().initStatistics(RuntimeEnvironment.getApplication(), param);
        StandIn.waitUntil(() -> !StandIn.store().table("statistics_uploads").isEmpty());
        assertEquals(ucid, StandIn.store().table("statistics_uploads").get(0).get("ucid"));
        assertTrue(((String) StandIn.store().table("statistics_uploads").get(0).get("file")).endsWith(".zip"));
        // Setting hour and minute to 0 gives a cut in the first minute of today, after yesterday's
        // row; no rows before it means the uploaded row was dropped.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        StandIn.waitUntil(() -> StatisticsDBManager.getInstance().getStatisticsDaoHelper()
                .queryPerformanceByTimeInterval(today.getTimeInMillis()).isEmpty());
    }
}
