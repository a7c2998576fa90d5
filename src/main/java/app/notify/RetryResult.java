package app.notify;

import android.app.NotificationManager;

/** API 24+ part of NotificationChecker: asks the NotificationManager itself. */
public final class RetryResult {

    private RetryResult() {
    }

    public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }
}
