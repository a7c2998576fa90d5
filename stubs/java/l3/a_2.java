// Stand-in for Guava's ListenableFuture as WorkManager returns it: a() is addListener().
package l3;

import androidx.work.impl.utils.futures.SettableFuture;

import java.util.concurrent.Executor;

public final class a_2 {
    public final SettableFuture future;

    public a_2(SettableFuture future) {
        this.future = future;
    }

    public void a(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
