package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread. The SDK init swaps handler for an asynchronous main-looper handler
 * when experiment slot 7 asks for it.
 */
public final class MainThread {
    public static volatile Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
