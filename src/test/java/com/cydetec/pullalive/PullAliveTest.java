/*
 * Starts keep-alive through PullAlive.start twice against the Robolectric application, then reads
 * the JobScheduler's pending jobs. It checks that exactly one job is left, that it targets
 * PullAliveJobService and that it is periodic.
 */
package com.cydetec.pullalive;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Keep-alive: the app's start schedules one periodic job that brings the process back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullAliveTest {

    @Test
    public void everyStartLeavesOnePeriodicJob() {
        Application app = RuntimeEnvironment.getApplication();
        // Calling start twice checks that repeating it still leaves a single pending job rather
        // than one per call.
        PullAlive.start(app);
        PullAlive.start(app);

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(PullAliveJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(true, jobs.get(0).isPeriodic());
    }
}
