/*
 * Schedules one delayed wake-up of the SDK's background work. It is either a JobScheduler job
 * under JOB_ID that needs any network connection, or an alarm that starts a service. Callers
 * choose between the two methods.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;

import util.DisplayUtils;

/**
 * Schedules the SDK's background run: as a job for AppBrainJobService, or as an alarm that starts
 * AppBrainService (before API 24, or when the "forcealm" setting asks for it).
 */
public final class StateLoader {
    public static final int JOB_ID = 0x5dc0;

    public static void scheduleJob(long delayMillis) {
        Context context = DisplayUtils.getAppContext();
        // Scheduling again under the same JOB_ID replaces the pending job instead of adding a
        // second one.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AppBrainJobService.class))
                .setMinimumLatency(delayMillis)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static void scheduleAlarm(long delayMillis) {
        Context context = DisplayUtils.getAppContext();
        // Request code 0 and an equal intent yield the same PendingIntent each time, so set()
        // replaces any earlier alarm. ELAPSED_REALTIME counts from boot and does not wake a
        // sleeping device.
        PendingIntent intent = PendingIntent.getService(context, 0, new Intent(context, AppBrainService.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, intent);
    }
}
