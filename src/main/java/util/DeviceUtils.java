package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Looper;

import java.util.Arrays;

import app.ads.RemoteConfig;

/** Activity, screen class and main-thread helpers; posts go through MainThread's main-thread handler. */
public final class DeviceUtils {
    /** Large and xlarge screens count as tablets. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The activity the context is or wraps, else null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The activity the context wraps, else the context itself. */
    public static Context resolveContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    /** True for no activity, or one that is finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Activities named in the comma-separated remote setting "alert_excluded" get no alerts. */
    public static boolean isExcluded(Activity activity) {
        String names = RemoteConfig.getString("alert_excluded", null);
        return names != null && Arrays.asList(names.split(",")).contains(activity.getClass().getName());
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.handler.postDelayed(runnable, delayMillis);
    }
}
