// Stand-in for WorkManager's WorkerFactory: a() is createWorkerWithDefaultFallback(); it builds the
// named class through its (Context, ListenableWorker.Params) constructor, null when it cannot.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    public ListenableWorker a(Context context, String className, ListenableWorker.Params params) {
        try {
            return (ListenableWorker) Class.forName(className)
                    .getConstructor(Context.class, ListenableWorker.Params.class).newInstance(context, params);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
