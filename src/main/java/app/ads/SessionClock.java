package app.ads;

import android.os.SystemClock;

import common.AppConfig;
import common.Storage;
import task.TaskRunner;

/**
 * Session clock: the time between start() and stop() is added to the stored session total, which
 * task.TaskRunner kind 16 saves.
 */
public final class SessionClock {
    private long startedAt = -1;

    public synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startedAt < 0) {
            return;
        }
        long total = Storage.prefsOf(AppConfig.instance.storage).getLong("sest_totta", 0L) + SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        AppConfig.executor.execute(new TaskRunner(16, new FinishedSession(total)));
    }
}
