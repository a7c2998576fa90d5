/*
 * Adds notification-channel support to DisplayUtils. From API 26 it creates the SDK channel if
 * missing and builds notifications on it. Older versions keep the base behavior: no channel step
 * and a plain builder.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Platform helper: from API 26 notifications go to the SDK's own channel. */
public class ChannelDisplayUtils extends DisplayUtils {
    public static final String CHANNEL_ID = "sdk_alerts";

    @Override
    public void ensureNotificationChannel(Context context, String name, String description) {
        // NotificationChannel exists only from API 26, so older devices return before touching it.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Skips creation when the channel already exists or the notification service is
        // unavailable.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public Notification.Builder notificationBuilder(Context context) {
        return Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : super.notificationBuilder(context);
    }
}
