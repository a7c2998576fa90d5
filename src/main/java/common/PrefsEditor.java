package common;

import java.util.HashMap;

/** Collects writes for one Prefs; apply() queues them for a delayed flush, commit() writes at once. */
public final class PrefsEditor {
    public final Prefs prefs;
    private final HashMap<String, Object> edits = new HashMap<>();

    public PrefsEditor(Prefs prefs) {
        this.prefs = prefs;
    }

    public final PrefsEditor putLong(String key, long value) {
        edits.put(key, value);
        return this;
    }

    public final PrefsEditor putInt(String key, int value) {
        edits.put(key, value);
        return this;
    }

    public final PrefsEditor putString(String key, String value) {
        edits.put(key, value == null ? Prefs.REMOVED : value);
        return this;
    }

    public final PrefsEditor remove(String key) {
        edits.put(key, Prefs.REMOVED);
        return this;
    }

    /** Visible to reads at once; on disk after the next delayed flush. */
    public final void apply() {
        prefs.write(edits);
        edits.clear();
    }

    /** Visible to reads and on disk when this returns. */
    public final void commit() {
        apply();
        prefs.flush();
    }
}
