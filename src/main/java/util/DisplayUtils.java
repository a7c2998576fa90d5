package util;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

/**
 * The SDK's screen, logging and platform helpers. The static members serve everyone; get() returns
 * the platform helper, a ModernDisplayUtils, whose subclasses use newer APIs where the running
 * Android version has them (ChannelDisplayUtils: notification channels, API 26; ModernDisplayUtils: async
 * handlers, API 28).
 */
public class DisplayUtils {
    public static final String TAG = "AppBrain";
    /** Pixels per dp; banners in edit mode set it from their own resources. */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /** The last issues recorded, newest last, at most 10. */
    public static final ArrayDeque<String> recentIssues = new ArrayDeque<>();
    private static volatile Context appContext;
    private static DisplayUtils platform;
    private static Method currentApplication;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The running application, else the context given to setAppContext(). The running one comes
     * first so that a context kept from an earlier application is never used.
     */
    public static Context getAppContext() {
        Context context = null;
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            context = (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            // Not reachable on this platform: the context given to setAppContext() is used.
        }
        if (context == null) {
            context = appContext;
        }
        if (context == null) {
            throw new IllegalStateException("SDK used before init");
        }
        return context;
    }

    public static synchronized DisplayUtils get() {
        if (platform == null) {
            platform = new ModernDisplayUtils();
        }
        return platform;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * density);
    }

    /** 64-bit string hash; the same string always gives the same value. */
    public static long hash(String text) {
        long h = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            h = h * 31 + text.charAt(i);
        }
        return h;
    }

    /** Keeps the message among the recent issues without logging it. */
    public static void record(String message) {
        synchronized (recentIssues) {
            if (recentIssues.size() == 10) {
                recentIssues.removeFirst();
            }
            recentIssues.addLast(message);
        }
    }

    /** Records and logs an issue; a fatal one also throws. */
    public static void reportIssue(String message, boolean fatal) {
        record(message);
        Log.e(TAG, message);
        if (fatal) {
            throw new IllegalStateException(message);
        }
    }

    /** Reports the message when the condition does not hold. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            reportIssue(message, false);
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        record(message);
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        record(message + ": " + error);
        Log.e(TAG, message, error);
    }

    /** A new WebView, or null when the system WebView cannot be created. */
    public static WebView createWebView(Context context) {
        try {
            return new WebView(context);
        } catch (Throwable e) {
            logException("Creating WebView", e);
            return null;
        }
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }

    /** A handler on the looper (async in ModernDisplayUtils). */
    public Handler createAsyncHandler(Looper looper) {
        return new Handler(looper);
    }

    public String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /** Nothing to create here; ChannelDisplayUtils creates the channel from API 26. */
    public void ensureNotificationChannel(Context context, String name, String description) {
    }

    public Notification.Builder notificationBuilder(Context context) {
        return new Notification.Builder(context);
    }
}
