package com.appbrain;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.PingManager;
import app.ads.PingTask;
import app.ads.SdkInitializer;

/**
 * The SDK's scheduled job (app.ads.StateLoader.scheduleJob): starts the SDK when needed and sends
 * the stored ping.
 */
public final class AppBrainJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        SdkInitializer.start(this);
        PingManager manager = PingManager.get();
        manager.queue.post(new PingTask(manager, 2));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
