package prefs;

import common.AppConfig;
import common.Prefs;
import common.PrefsEditor;
import common.Storage;

/** Rate limits kept in the SDK's state preferences. */
public final class LoadRateLimit {
  private LoadRateLimit() {
  }

  /**
   * Whether a load may happen now: at least the settings' minLoadIntervalMs since the time stored
   * under key. A load that may happen stores the current time there.
   */
  public static synchronized boolean allowLoad(String key, model.Settings settings) {
    Prefs prefs = Storage.prefsOf(AppConfig.instance.statePrefs);
    long now = System.currentTimeMillis();
    long last = prefs.getLong(key, 0);
    long minInterval = settings == null ? 0 : settings.minLoadIntervalMs;
    if (last != 0 && now >= last && now - last < minInterval) {
      return false;
    }
    AppConfig.apply(new PrefsEditor(prefs).putLong(key, now));
    return true;
  }
}
