// Stand-in for WorkManager's Worker (androidx.work.Worker): startWork() runs task.TaskRunner kind 0
// on the background executor; mFuture is the result future.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import task.TaskRunner;

public abstract class Worker extends ListenableWorker {
    public final SettableFuture mFuture = new SettableFuture();

    public Worker(Context context, ListenableWorker.Params params) {
        super(context, params);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture startWork() {
        getBackgroundExecutor().execute(new TaskRunner(0, this));
        return mFuture;
    }
}
