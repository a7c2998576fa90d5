package c2;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread. The SDK init swaps a for an asynchronous main-looper handler
 * when experiment slot 7 asks for it.
 */
public final class e {
    public static volatile Handler a = new Handler(Looper.getMainLooper());

    public static void b(Runnable runnable) {
        a.post(runnable);
    }
}
