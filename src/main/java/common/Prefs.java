package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import util.DeviceUtils;
import util.DisplayUtils;

/**
 * In-memory view of one SharedPreferences file: the values read from disk and the writes that are
 * not flushed yet. Reads look at the pending writes first. Access the maps under this object's lock.
 */
public final class Prefs {
    /** Marks a pending removal in {@link #pending}. */
    public static final Object REMOVED = new Object();

    public final String fileName;
    /** The values as last read from or written to the file. */
    public final HashMap<String, Object> values = new HashMap<>();
    /** Writes not yet on disk, newest value per key. */
    public final HashMap<String, Object> pending = new HashMap<>();
    /** Writes made since the last flush. */
    public final AtomicInteger writeCount = new AtomicInteger();
    /** Set while one delayed flush is queued, so a burst of writes queues only one. */
    public final AtomicBoolean flushScheduled = new AtomicBoolean();
    private final Object diskLock = new Object();
    /** The application the values were read for; null until read. */
    private Context loadedFor;

    public Prefs(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences file() {
        return DisplayUtils.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Reads the file once per application; later calls return at once. A new application (a new
     * process, or a new test) starts from its own file.
     */
    public final synchronized void load() {
        Context context = DisplayUtils.getAppContext();
        if (loadedFor == context) {
            return;
        }
        values.clear();
        pending.clear();
        values.putAll(context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll());
        loadedFor = context;
    }

    /** True when the key has a stored or pending value. */
    public final synchronized boolean contains(String key) {
        return get(key) != null;
    }

    public final synchronized Object get(String key) {
        load();
        Object value = pending.containsKey(key) ? pending.get(key) : values.get(key);
        return value == REMOVED ? null : value;
    }

    public final long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public final int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public final String getString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** Queues the writes; one delayed flush per burst writes them to disk. */
    public final void write(Map<String, Object> edits) {
        synchronized (this) {
            load();
            pending.putAll(edits);
        }
        writeCount.incrementAndGet();
        if (flushScheduled.compareAndSet(false, true)) {
            DeviceUtils.postDelayed(new util.PrefsFlushTask(this, 1), 100L);
        }
    }

    /** Moves the pending writes into the values and commits them to the file. */
    public final void flush() {
        synchronized (diskLock) {
            HashMap<String, Object> batch;
            synchronized (this) {
                load();
                flushScheduled.set(false);
                writeCount.set(0);
                if (pending.isEmpty()) {
                    return;
                }
                batch = new HashMap<>(pending);
                pending.clear();
                for (Map.Entry<String, Object> entry : batch.entrySet()) {
                    if (entry.getValue() == REMOVED) {
                        values.remove(entry.getKey());
                    } else {
                        values.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            SharedPreferences.Editor editor = file().edit();
            for (Map.Entry<String, Object> entry : batch.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == REMOVED) {
                    editor.remove(key);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else {
                    editor.putString(key, String.valueOf(value));
                }
            }
            editor.commit();
        }
    }
}
