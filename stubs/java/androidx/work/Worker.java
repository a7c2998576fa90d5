// Stand-in for WorkManager's Worker (androidx.work.Worker): startWork() runs task.TaskRunner kind 0
// on the background executor; p is the result future.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import task.TaskRunner;

public abstract class Worker extends ListenableWorker {
    public final SettableFuture p = new SettableFuture();

    public Worker(Context context, ListenableWorker.Params params) {
        super(context, params);
    }

    public abstract task.m_2 doWork();

    @Override
    public final l3.a_2 startWork() {
        getBackgroundExecutor().execute(new TaskRunner(0, this));
        return new l3.a_2(p);
    }
}
