// Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers): fields under
// task.TaskRunner's machine-made names: t delegate, q lock, r "constraints changed", s result, u tag.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import task.TaskRunner;

public class ConstraintTrackingWorker extends ListenableWorker {
    public static final String u = "ConstraintTrkngWrkr";
    public ListenableWorker t;
    public final ListenableWorker.Params p;
    public final Object q = new Object();
    public volatile boolean r;
    public final SettableFuture s = new SettableFuture();

    public ConstraintTrackingWorker(Context context, ListenableWorker.Params params) {
        super(context, params);
        this.p = params;
    }

    @Override
    public l3.a_2 startWork() {
        getBackgroundExecutor().execute(new TaskRunner(5, this));
        return new l3.a_2(s);
    }
}
