/*
 * Checks that NotificationChecker.areNotificationsEnabled follows the NotificationManager's
 * enabled switch, set through Robolectric's shadow, for both false and true.
 */
package app.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCheckerTest {

    @Test
    public void followsTheNotificationManagerSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        // A new checker is built after each switch change, so each answer reflects the manager
        // state at that point.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(new NotificationChecker(context).areNotificationsEnabled());

        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(new NotificationChecker(context).areNotificationsEnabled());
    }
}
