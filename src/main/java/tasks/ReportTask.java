package tasks;

import android.app.Activity;

import app.ads.BannerHolder;
import app.ads.PingTask;
import app.ads.RequestValidator;
import model.AppAlert;
import util.ResultCallback;
import watchers.PingReportScheduler;

/**
 * One delayed step, chosen by kind: 15 a redirect page timed out (BannerHolder.timeout), 18 hands a
 * value to a callback, 20 shows an app alert dialog, 25 sends the ping that a PingReportScheduler
 * held back. A cancelled task does nothing.
 */
public final class ReportTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public volatile boolean cancelled;

    public ReportTask(Object target, int kind, Object value) {
        this(kind, target, value, false);
    }

    public ReportTask(int kind, Object target, Object value, boolean cancelled) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        switch (kind) {
            case 15:
                ((BannerHolder) target).timeout((String) value);
                return;
            case 18:
                ((ResultCallback) target).accept(value);
                return;
            case 20:
                RequestValidator.showDialog((Activity) target, (AppAlert) value);
                return;
            case 25: {
                PingReportScheduler watcher = (PingReportScheduler) target;
                watcher.pending.remove(value);
                ((PingTask) value).run();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown report kind " + kind);
        }
    }
}
