// Stand-in for WorkManager's SettableFuture (androidx.work.impl.utils.futures); j() is set(),
// k() setException(), under the member names task.TaskRunner calls.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class SettableFuture {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable error;

    public synchronized boolean j(Object result) {
        if (done.getCount() == 0) return false;
        value = result;
        done.countDown();
        return true;
    }

    public synchronized boolean k(Throwable t) {
        if (done.getCount() == 0) return false;
        error = t;
        done.countDown();
        return true;
    }

    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) throw new ExecutionException(error);
        return value;
    }
}
