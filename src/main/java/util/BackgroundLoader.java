package util;

import common.AppConfig;

/**
 * A value loaded on a background thread and handed to onValue on the main thread. The static
 * methods move plain work between the two.
 */
public abstract class BackgroundLoader {
    /** Runs on a background thread. */
    public abstract Object loadValue();

    /** Runs on the main thread with what loadValue returned. */
    public abstract void onValue(Object value);

    public final void execute(Void... unused) {
        submit(() -> {
            Object value = loadValue();
            post(() -> onValue(value));
        });
    }

    /** Runs the work on the main thread, later. */
    public static void post(Runnable runnable) {
        DeviceUtils.post(runnable);
    }

    /** Runs the work on a background thread. */
    public static void submit(Runnable runnable) {
        AppConfig.executor.execute(runnable);
    }
}
