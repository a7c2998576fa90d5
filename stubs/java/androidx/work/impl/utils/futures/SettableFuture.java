// Stand-in for WorkManager's SettableFuture (androidx.work.impl.utils.futures), a Guava
// ListenableFuture: set(), setException() and get(); addListener() hands the listener to its executor
// at once (a listener's get() waits for the result); it cannot be cancelled.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableFuture implements ListenableFuture<Object> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable error;

    public synchronized boolean set(Object result) {
        if (done.getCount() == 0) return false;
        value = result;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable t) {
        if (done.getCount() == 0) return false;
        error = t;
        done.countDown();
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The library's future holds the listener until set or setException completes it, then
        // hands it to the executor.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // This always refuses, unlike the library's SettableFuture, which can be cancelled while
        // it is still unset.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        if (error != null) throw new ExecutionException(error);
        return value;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) throw new ExecutionException(error);
        return value;
    }
}
