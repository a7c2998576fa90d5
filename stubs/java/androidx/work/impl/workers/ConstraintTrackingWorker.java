// Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers): its delegate,
// parameters, lock, "constraints unmet" flag, result future and log tag.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import task.TaskRunner;

/**
 * No onStopped override here, so stopping this worker leaves mDelegate running, unlike the
 * library's worker, which stops its delegate.
 */
public class ConstraintTrackingWorker extends ListenableWorker {
    public static final String TAG = "ConstraintTrkngWrkr";
    public ListenableWorker mDelegate;
    public final ListenableWorker.Params mWorkerParameters;
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture mFuture = new SettableFuture();

    public ConstraintTrackingWorker(Context context, ListenableWorker.Params params) {
        super(context, params);
        this.mWorkerParameters = params;
    }

    @Override
    public ListenableFuture startWork() {
        getBackgroundExecutor().execute(new TaskRunner(5, this));
        return mFuture;
    }
}
