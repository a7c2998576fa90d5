package app.ads;

import common.AppConfig;
import common.Storage;

/**
 * The settings the server sends with a ping answer, kept as strings in the config store
 * (AppConfig.instance.configPrefs). Each getter answers the caller's default when the setting is
 * missing, unreadable or the store cannot be opened.
 */
public final class RemoteConfig {
    /** The store the settings are kept in. */
    public final Storage source;

    public RemoteConfig(Storage source) {
        this.source = source;
    }

    private static String setting(String key) {
        try {
            return Storage.prefsOf(ConfigHolder.remoteConfig.source).getString(key, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(String key, String defaultValue) {
        String value = setting(key);
        return value != null ? value : defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(setting(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(setting(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(setting(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Counts an SDK event in the state store, e.g. "init_called2". */
    public static void record(String event) {
        Stats.increment(AppConfig.instance.statePrefs, "count_" + event);
    }
}
