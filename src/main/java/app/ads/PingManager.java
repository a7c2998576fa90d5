package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import common.AppConfig;
import common.PrefsEditor;
import common.Storage;
import proto.InvalidMessageException;
import proto.ProtoBuilder;
import proto.ProtoMessage;
import protocol.PingRequest;
import util.DisplayUtils;

/**
 * Keeps the ping stored in the file "com.appbrain.ping" and schedules its sending on its own
 * thread. At most one send is pending; "update_ping_deadline" keeps its time across restarts.
 */
public final class PingManager {
    public static final String FILE = "com.appbrain.ping";
    private static PingManager instance;
    public final Handler queue;
    /**
     * Remaining count per limited event key (DispatchTask kind 0). Nothing fills it: no caller names
     * where a limit comes from, and the events the SDK queues (SampleReporter's "pdn" and "bcsample")
     * are not limited, so every event is queued.
     */
    public final HashMap eventLimits = new HashMap();
    /** When the pending send runs (wall clock ms); Long.MAX_VALUE when none is pending. */
    public long deadline = Long.MAX_VALUE;
    /** The delay of the next retry after a failed send. */
    public long retryInterval = 60000L;
    private final PingTask sendTask = new PingTask(this, 2);

    private PingManager() {
        HandlerThread thread = new HandlerThread("ping");
        thread.start();
        queue = new Handler(thread.getLooper());
        // A send stored before a restart is scheduled again.
        long stored = Storage.prefsOf(AppConfig.instance.storage).getLong("update_ping_deadline", Long.MAX_VALUE);
        if (stored != Long.MAX_VALUE) {
            scheduleSend(Math.max(0L, stored - System.currentTimeMillis()));
        }
    }

    public static synchronized PingManager get() {
        if (instance == null) {
            instance = new PingManager();
        }
        return instance;
    }

    /** A builder over the stored ping, or over a new one for this app. */
    public static ProtoBuilder pingBuilder() {
        PingRequest stored = loadPing();
        if (stored != null) {
            return stored.toBuilder();
        }
        PingRequest request = new PingRequest();
        request.packageName = DisplayUtils.getAppContext().getPackageName();
        request.sdkVersion = SettingsReader.SDK_VERSION;
        return new ProtoBuilder(request);
    }

    public static synchronized void savePing(PingRequest request) {
        try (OutputStream out = DisplayUtils.getAppContext().openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(request.toByteArray());
        } catch (IOException e) {
            DisplayUtils.logException("Storing the ping failed", e);
        }
    }

    /** The stored ping, or null when none is stored or it cannot be read. */
    public static synchronized PingRequest loadPing() {
        try (InputStream in = DisplayUtils.getAppContext().openFileInput(FILE)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return (PingRequest) ProtoMessage.parseFrom(PingRequest.defaultInstance, bytes.toByteArray());
        } catch (FileNotFoundException e) {
            return null;
        } catch (InvalidMessageException e) {
            DisplayUtils.logException("Stored ping unreadable", e);
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends the stored ping after delay ms, unless a send is already due sooner. */
    public final synchronized void scheduleSend(long delay) {
        long at = System.currentTimeMillis() + delay;
        if (at >= deadline) {
            return;
        }
        deadline = at;
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        editor.putLong("update_ping_deadline", at);
        AppConfig.apply(editor);
        queue.removeCallbacks(sendTask);
        queue.postDelayed(sendTask, delay);
    }

    /** Sends a pending ping now. */
    public final synchronized void flush() {
        if (deadline != Long.MAX_VALUE) {
            queue.removeCallbacks(sendTask);
            queue.post(sendTask);
        }
    }
}
