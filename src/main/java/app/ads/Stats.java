package app.ads;

import common.AppConfig;
import common.Prefs;
import common.PrefsEditor;
import common.Storage;
import protocol.ServerSettings;

/** Applies the server's settings to the config prefs that RemoteConfig reads, and keeps counters. */
public final class Stats {
    /**
     * Writes each setting into the config prefs; an empty value removes its key. Keys and values
     * are parallel lists; a key without a value is ignored.
     */
    public final void applySettings(ServerSettings settings) {
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.configPrefs));
        int count = Math.min(settings.keys.size(), settings.values.size());
        for (int i = 0; i < count; i++) {
            String value = (String) settings.values.get(i);
            if (value.isEmpty()) {
                editor.remove((String) settings.keys.get(i));
            } else {
                editor.putString((String) settings.keys.get(i), value);
            }
        }
        AppConfig.commit(editor);
    }

    /** Adds one to the counter stored under key in the main store. */
    public static void increment(String key) {
        increment(AppConfig.instance.storage, key);
    }

    /** Adds one to the counter (a long) stored under key in store. */
    public static synchronized void increment(Storage store, String key) {
        Prefs prefs = Storage.prefsOf(store);
        PrefsEditor editor = new PrefsEditor(prefs);
        editor.putLong(key, prefs.getLong(key, 0L) + 1);
        AppConfig.apply(editor);
    }
}
