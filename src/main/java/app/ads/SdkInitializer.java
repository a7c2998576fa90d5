package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import common.AppConfig;
import task.TaskRunner;
import util.DisplayUtils;

/**
 * Starts the SDK once and answers from its init state (AppConfig.instance.state): 1 once started,
 * 3 when task.TaskRunner kind 26 has finished, which also schedules the background job
 * (DeferredInitTask mode 0). instance, state and status are the same object.
 */
public final class SdkInitializer {
    public static final SdkInitializer instance = new SdkInitializer();
    public static final SdkInitializer state = instance;
    public static final SdkInitializer status = instance;

    /** Made sure of before the manifest check (kind 21): the main store is read. */
    public final util.Once storageLoad = new util.Once(() -> common.Storage.load(AppConfig.instance.storage));
    /** Whether the shrinker kept the SDK's classes under their names (set by kind 21). */
    public boolean keepRulesApplied;
    private boolean started;
    private boolean testMode;

    /**
     * Checks the manifest on the calling thread (throws IllegalStateException when a component or
     * the INTERNET permission is missing), then runs the init in the background.
     */
    public static void start(Context context) {
        synchronized (instance) {
            if (instance.started) {
                return;
            }
            instance.started = true;
        }
        DisplayUtils.setAppContext(context);
        Context appContext = DisplayUtils.getAppContext();
        instance.testMode = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        new TaskRunner(21, instance).run();
        AppConfig.instance.state = 1;
        ui.ActivityTracker.register(appContext);
        AppConfig.instance.initListeners.add(new DeferredInitTask(0));
        AppConfig.executor.execute(new TaskRunner(26, AppConfig.instance));
    }

    /** True when the SDK's own classes still carry their names, i.e. the keep rules were applied. */
    public static boolean classNamesKept() {
        try {
            return Class.forName("app.ads.SdkInitializer") == SdkInitializer.class;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public boolean isEnabled() {
        return AppConfig.instance.state >= 1;
    }

    public boolean isReady() {
        return AppConfig.instance.state == 3;
    }

    /** Debuggable apps run in test mode (for example a 30 s ping interval). */
    public boolean isTestMode() {
        return testMode;
    }
}
