/*
 * Reports whether the app may post notifications. On API 24 and up it asks the notification
 * service through a helper. On older releases it uses reflection to read the op code in the
 * OP_POST_NOTIFICATION field, then calls checkOpNoThrow on the app-ops service with the app's uid
 * and package name.
 */
package app.notify;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class NotificationChecker {

    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationChecker(Context context) {
        this.context = context;
        // Fetched once here and reused by every areNotificationsEnabled call.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * On API 24 and above the check is delegated to NotificationCheckerApi24. Below that, app ops are queried
     * by reflection. Any reflection failure reports notifications as enabled rather than disabled.
     */
    public final boolean areNotificationsEnabled() {
        boolean enabled = false;

        if (Build.VERSION.SDK_INT >= 24) {
            if (NotificationCheckerApi24.areNotificationsEnabled(this.notificationManager)) {
                enabled = true;
            }
            return enabled;
        }

        // Fallback for pre-24
        Context context = this.context;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        // The uid and the package name must describe the same app, because checkOpNoThrow checks
        // the op for that pair.
        int uid = applicationInfo.uid;

        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

            // This parameter list selects the checkOpNoThrow(int, int, String) overload, which
            // takes the op code, the uid and the package name in that order.
            Class<?>[] methodParams = new Class<?>[3];
            methodParams[0] = Integer.TYPE;
            methodParams[1] = Integer.TYPE;
            methodParams[2] = String.class;

            Method checkOp = appOpsClass.getMethod("checkOpNoThrow", methodParams);

            Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            Integer opPostNotification = (Integer) opPostNotificationField.get(Integer.class);

            Objects.requireNonNull(opPostNotification);

            Object result = checkOp.invoke(appOpsManager, opPostNotification, uid, packageName);

            // Only MODE_ALLOWED counts as enabled; any other mode returned by the service gives
            // false.
            if (((Integer) result).intValue() == AppOpsManager.MODE_ALLOWED) {
                enabled = true;
            }
            return enabled;

        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            return true;
        }
    }
}
