// Stand-in for WorkManager's ListenableWorker (androidx.work): the members task.TaskRunner's kinds
// 0 and 5 use. Parameters are a plain holder (id, input data, factory, executors). Result is the
// worker's result: Result itself success, Result.Failure failure(), Result.Retry retry().
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    public static class Result {
        public static final class Failure extends Result {
        }

        public static final class Retry extends Result {
        }
    }

    /** WorkerParameters: id, input, worker factory, executors. */
    public static final class Params {
        public final UUID id = UUID.randomUUID();
        public final Data input = new Data();
        public WorkerFactory factory = new WorkerFactory();
        public Executor background = Runnable::run;
        public final Object taskExecutor = new Object();
    }

    private final Context context;
    private final Params params;

    public ListenableWorker(Context context, Params params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public final UUID getId() {
        return params.id;
    }

    public final Data getInputData() {
        return params.input;
    }

    public final WorkerFactory getWorkerFactory() {
        return params.factory;
    }

    public final Object getTaskExecutor() {
        return params.taskExecutor;
    }

    public final Executor getBackgroundExecutor() {
        return params.background;
    }

    public abstract ListenableFuture startWork();
}
