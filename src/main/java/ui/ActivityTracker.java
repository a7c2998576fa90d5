package ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ads.DeferredAlertAction;
import app.ads.SdkInitializer;

import java.util.HashSet;

/**
 * Tracks the app's started activities for the app alerts: each started activity is added (and the
 * time since the user's last return reported) by DeferredAlertAction mode 0, and each resumed one
 * gets DeferredAlertAction mode 2 (the ping check and the pending alert).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();
    private static boolean registered;

    public final HashSet<Activity> activities = new HashSet<>();

    /** Registers the tracker once with the application (the SDK calls it when it starts). */
    public static synchronized void register(Context context) {
        if (!registered) {
            registered = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    /** Drops activities that are finishing or gone. */
    public static void refresh() {
        instance.activities.removeIf(activity -> activity.isFinishing() || activity.isDestroyed());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The time since the user's last return is reported only when the app comes back, i.e. no
        // other activity of it is started.
        new DeferredAlertAction(this, activity, !activities.isEmpty()).run();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        new DeferredAlertAction(SdkInitializer.instance, true, activity).run();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activities.remove(activity);
        refresh();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
