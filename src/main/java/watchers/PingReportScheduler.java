package watchers;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Keeps at most one delayed report per PingTask (app.ads.DispatchTask kind 1): pending maps each
 * task to its scheduled tasks.ReportTask, run on handler.
 */
public final class PingReportScheduler {
    public final HashMap pending = new HashMap();
    public final Object handler;

    public PingReportScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }
}
