// Stand-in for WorkManager's Logger (androidx.work.Logger), under task.TaskRunner's machine-made
// name: h() is Logger.get(), c() debug, g() error. Lines go to android.util.Log.
package task;

import android.util.Log;

public final class n_2 {
    private static final n_2 INSTANCE = new n_2();

    public static n_2 h() {
        return INSTANCE;
    }

    public void c(String tag, String message) {
        Log.d(tag, message);
    }

    public void c(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public void g(String tag, String message) {
        Log.e(tag, message);
    }
}
