// Stand-in for WorkManager's listener on a delegated worker's future (kind 10 of its merged
// runnable): hands the delegate's result to the ConstraintTrackingWorker, or retry when
// mAreConstraintsUnmet was set.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelegateResultListener implements Runnable {
    private final ConstraintTrackingWorker worker;
    private final ListenableFuture future;

    public DelegateResultListener(int kind, ConstraintTrackingWorker worker, ListenableFuture future, boolean unused) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.mFuture.set(new ListenableWorker.Result.Retry());
                return;
            }
            try {
                worker.mFuture.set(future.get());
            } catch (Exception ex) {
                worker.mFuture.setException(ex);
            }
        }
    }
}
