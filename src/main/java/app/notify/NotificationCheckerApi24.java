package app.notify;

import android.app.NotificationManager;

/** API 24+ part of NotificationChecker: asks the NotificationManager itself. */
public final class NotificationCheckerApi24 {

    private NotificationCheckerApi24() {
    }

    public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }
}
