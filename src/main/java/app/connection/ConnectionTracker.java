/*
 * Wraps Context.bindService and unbindService so that connections bound through the shared tracker
 * are remembered in a concurrent map keyed by the ServiceConnection itself. bind refuses a
 * component whose package is flagged as stopped. It records the connection before binding and
 * drops the record again when binding fails or throws. unbind looks the record up and removes it
 * once the unbind attempt finishes. Connections of type UntrackedConnection skip the map in both
 * directions.
 */
package app.connection;

import internal.Checks;
import internal.UntrackedConnection;

import util.PackageInfoSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * Maps each tracked ServiceConnection to itself, and unbind passes the stored value to the
     * system.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;

    /**
     * Double-checked locking: the volatile field lets the first unsynchronized read see a fully
     * built instance, and the second check under the lock stops two racing threads from creating
     * two trackers.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Checks.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    /**
     * The three caught exception types are swallowed, so calling this for a connection that was
     * never bound, or was already unbound, just returns.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        boolean untracked = serviceConnection instanceof UntrackedConnection;

        if (!untracked && connections.containsKey(serviceConnection)) {
            try {
                context.unbindService((ServiceConnection) connections.get(serviceConnection));
                return;

            } catch (IllegalArgumentException ignored) {
                // ignore
                return;

            } catch (IllegalStateException ignored) {
                // ignore

            } catch (NoSuchElementException ignored) {
                // ignore

            } finally {
                // This runs on every exit from the try, so a tracked entry is dropped even when
                // unbindService throws.
                connections.remove(serviceConnection);
            }

        } else {
            try {
                context.unbindService(serviceConnection);

                return;
            } catch (IllegalArgumentException ignored) {
                // ignore

                return;

            } catch (IllegalStateException ignored) {
                // ignore

            } catch (NoSuchElementException ignored) {
                // ignore
                return;
            }
        }
    }

    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bound;
        // Only explicit intents are checked; an intent with no component skips the stopped-package
        // test.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // A package that cannot be found is not treated as stopped, so binding still goes
                // ahead.
                if ((PackageInfoSource.from(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // ignore
            }
        }

        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap map = this.connections;
            // putIfAbsent records the connection before bindService is called, so the entry
            // already exists while the bind is in progress.
            ServiceConnection existing = (ServiceConnection) map.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try {
                // The executor overload of bindService exists only from API 29, so older devices
                // or a null executor use the plain overload.
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bound = context.bindService(intent, serviceConnection, flags);
                } else {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only while it still maps to this
                // connection, and the original exception is then rethrown.
                map.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bound) {
                map.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;

        } else {
            if (Build.VERSION.SDK_INT < 29||executor==null) {
                bound = context.bindService(intent, serviceConnection, flags);
            } else {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            }
            return bound;
        }
    }
}
