/*
 * Runs one of two deferred start-up jobs, selected by the mode passed in. Mode 0 makes sure
 * background state loading is scheduled. From API 24 up, unless the remote config forces alarms,
 * it schedules a job only if no job for the job service class is already pending; otherwise it
 * schedules an alarm. Any other mode, inside a trace section, loads emoji compatibility support
 * only when it has already been configured.
 */
package app.ads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;

import com.appbrain.AppBrainJobService;

import java.util.Iterator;

import util.DisplayUtils;
import androidx.emoji2.text.EmojiCompat;

public final class DeferredInitTask implements Runnable {
    public final int mode;

    public DeferredInitTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int sdkInt = Build.VERSION.SDK_INT;
                // Alarms are used below API 24 or when forced by the remote config
                boolean useAlarm = true;
                if (sdkInt >= Build.VERSION_CODES.N) {
                    RemoteConfig remoteConfig = ConfigHolder.remoteConfig;
                    // Only the value 1 keeps alarms on; a missing key reads as 0.
                    if (RemoteConfig.getInt("forcealm", 0) != 1) {
                        useAlarm = false;
                    }
                }
                if (!useAlarm) {
                    // Scans pending jobs by service class name, so a repeated run does not
                    // schedule a duplicate job.
                    Iterator<JobInfo> it = ((JobScheduler) DisplayUtils.getAppContext().getSystemService("jobscheduler")).getAllPendingJobs().iterator();
                    while (it.hasNext()) {
                        if (TextUtils.equals(it.next().getService().getClassName(), AppBrainJobService.class.getName())) {
                            return;
                        }
                    }
                    StateLoader.scheduleJob(0L);
                    return;
                }
                StateLoader.scheduleAlarm(0L);
                return;
            default:
                try {
                    int traceFlag = Build.VERSION.SDK_INT;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                        return;
                    }
                    return;
                } finally {
                    int traceFlag = Build.VERSION.SDK_INT;
                    Trace.endSection();
                }
        }
    }
}
