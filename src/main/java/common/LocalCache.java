package common;

import util.ResultCallback;

/**
 * A value kept in the SDK's main store and loaded once. The time of its last save is stored under
 * key; it counts as expired when older than maxAge (see task.TaskRunner kind 24).
 */
public abstract class LocalCache {
    public final String key;
    public final long maxAge;
    public Object value;
    public boolean loaded;
    public boolean expired;

    public LocalCache(String key, long maxAge) {
        this.key = key;
        this.maxAge = maxAge;
    }

    public abstract Object load(Prefs prefs);

    /** Hands the current value to the callback. */
    public abstract void deliver(ResultCallback callback);

    public abstract void store(PrefsEditor editor, Object value);

    public final synchronized Object getValue() {
        if (!loaded) {
            loaded = true;
            value = load(Storage.prefsOf(AppConfig.instance.storage));
        }
        return value;
    }

    /** Keeps the value and stores it with the current time. */
    public final void save(Object newValue) {
        synchronized (this) {
            value = newValue;
            loaded = true;
            expired = false;
        }
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.storage));
        store(editor, newValue);
        editor.putLong(key, System.currentTimeMillis());
        AppConfig.apply(editor);
    }

    /** Delivers the current value and saves what the callback receives, restarting the age. */
    public final void refresh() {
        deliver(this::save);
    }
}
