/*
 * Tests the ConnectionTracker singleton's bind and unbind, with Robolectric's ShadowApplication
 * supplying a binder for one component. A successful bind delivers the binder once the main looper
 * idles, and the connection stays in the tracker's map until unbind. A bind refused because of a
 * package flag or an unbindable action returns false and leaves no entry. Connections that
 * implement UntrackedConnection bind and unbind but never enter the map.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import org.robolectric.RuntimeEnvironment;
import internal.UntrackedConnection;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

    /**
     * Keeps each binder handed to onServiceConnected, in arrival order; disconnects are ignored.
     */
    static class Recorder implements ServiceConnection {
        final List<IBinder> bound = new ArrayList<>();

        @Override public void onServiceConnected(ComponentName name, IBinder service) { bound.add(service); }

        @Override public void onServiceDisconnected(ComponentName name) { }
    }

    static class Untracked extends Recorder implements UntrackedConnection { }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ComponentName component = new ComponentName("com.example.svc", "com.example.svc.Service");
    private final Binder binder = new Binder();

    /**
     * Registers the binder for the component on every call, then returns an intent aimed at that
     * component.
     */
    private Intent intent() {
        shadowApp.setComponentNameAndServiceForBindService(component, binder);
        return new Intent("bind").setComponent(component);
    }

    @Test
    public void bindsAServiceAndUnbindsTheSameConnection() {
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        Recorder connection = new Recorder();

        assertTrue(tracker.bind(app, "test", intent(), connection, 1, null));
        // Robolectric hands the binder over through the main looper, so it arrives only after
        // idling.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(binder), connection.bound);
        assertTrue(tracker.connections.containsKey(connection));

        tracker.unbind(app, connection);
        assertTrue(shadowApp.getUnboundServiceConnections().contains(connection));
        assertFalse(tracker.connections.containsKey(connection));
        // Unbinding a connection that is no longer tracked must return without throwing.
        tracker.unbind(app, connection);
    }

    @Test
    public void refusesStoppedPackagesAndLeavesNoEntryOnFailure() {
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.svc";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // With this flag on the package that owns the component, bind returns false and keeps no
        // entry.
        info.applicationInfo.flags = 0x200000;
        shadowOf(app.getPackageManager()).installPackage(info);
        Recorder stopped = new Recorder();
        assertFalse(tracker.bind(app, "test", intent(), stopped, 1, null));
        assertFalse(tracker.connections.containsKey(stopped));

        // bindService reports failure for this action, so this case covers a refusal returned by
        // the bind call itself.
        shadowApp.declareActionUnbindable("unbindable");
        Recorder refused = new Recorder();
        assertFalse(tracker.bind(app, "test", new Intent("unbindable"), refused, 1, Runnable::run));
        assertFalse(tracker.connections.containsKey(refused));
    }

    @Test
    public void untrackedConnectionsStayOutOfTheMap() {
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        Untracked connection = new Untracked();

        assertTrue(tracker.bind(app, "test", intent(), connection, 1, Runnable::run));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(binder), connection.bound);
        // The bind succeeds and the binder arrives, yet the connection is never put in the map.
        assertFalse(tracker.connections.containsKey(connection));

        // unbind still passes the connection on to the context even without a map entry.
        tracker.unbind(app, connection);
        assertTrue(shadowApp.getUnboundServiceConnections().contains(connection));
    }
}
