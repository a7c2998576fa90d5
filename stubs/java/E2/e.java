// Stand-in for WorkManager's listener on a delegated worker's future (kind 10 of its merged
// runnable): hands the delegate's result to the ConstraintTrackingWorker, or retry when r was set.
package E2;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class e implements Runnable {
    private final ConstraintTrackingWorker worker;
    private final l3.a_2 future;

    public e(int kind, ConstraintTrackingWorker worker, l3.a_2 future, boolean unused) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (worker.q) {
            if (worker.r) {
                worker.s.j(new task.k_2());
                return;
            }
            try {
                worker.s.j(future.future.get());
            } catch (Exception ex) {
                worker.s.k(ex);
            }
        }
    }
}
