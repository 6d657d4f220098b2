package com.cydetec.pullalive;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The keep-alive job: running it starts the app's process (and its Application), which is all
 * it is for.
 */
public class PullAliveJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
