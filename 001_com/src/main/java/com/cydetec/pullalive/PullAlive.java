package com.cydetec.pullalive;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Keeps the app coming back: a periodic job ({@link PullAliveJobService}) starts the app's
 * process again when the system has ended it, so its services (IM, push) reconnect.
 */
public class PullAlive {
    static final int JOB_ID = 0x50a1;
    /** The shortest period the system allows. */
    private static final long INTERVAL_MS = 15 * 60 * 1000L;

    private PullAlive() {
    }

    /** Schedules the job once; later calls find it scheduled. */
    public static void start(Application application) {
        JobScheduler scheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return;
            }
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(application, PullAliveJobService.class))
                .setPeriodic(INTERVAL_MS)
                .build());
    }
}
