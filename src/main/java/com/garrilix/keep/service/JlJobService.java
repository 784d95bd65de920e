/*
 * Schedules a periodic job whose only work is starting ForegroundService. Scheduling again with
 * the same JOB_ID replaces the earlier job instead of adding a second one.
 */
package com.garrilix.keep.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Periodic job that restarts the foreground service if the system stopped it.
 */
public class JlJobService extends JobService {
    private static final int JOB_ID = 1001;
    /**
     * 15 * 60 * 1000 = 900000 ms, which is fifteen minutes, the shortest period newer Android
     * versions accept.
     */
    private static final long PERIOD_MS = 15 * 60 * 1000L;

    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JlJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ContextCompat.startForegroundService(this, new Intent(this, ForegroundService.class));
        // false means the work finished synchronously, so jobFinished is never needed; the false
        // from onStopJob likewise asks for no retry of a stopped run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
