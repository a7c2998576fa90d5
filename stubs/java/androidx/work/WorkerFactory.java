// Stand-in for WorkManager's WorkerFactory: createWorkerWithDefaultFallback() builds the named class
// through its (Context, ListenableWorker.Params) constructor, null when it cannot.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    public ListenableWorker createWorkerWithDefaultFallback(Context context, String className, ListenableWorker.Params params) {
        try {
            return (ListenableWorker) Class.forName(className)
                    .getConstructor(Context.class, ListenableWorker.Params.class).newInstance(context, params);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
