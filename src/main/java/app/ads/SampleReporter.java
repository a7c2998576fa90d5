package app.ads;

import common.AppConfig;
import common.Prefs;
import common.PrefsEditor;
import common.Storage;

/** Counts sampled events per key in the state store and keeps the last sample's id. */
public final class SampleReporter {
    public static final SampleReporter INSTANCE = new SampleReporter();

    public synchronized void report(String sampleId, String key) {
        Prefs prefs = Storage.prefsOf(AppConfig.instance.statePrefs);
        PrefsEditor editor = new PrefsEditor(prefs);
        editor.putLong(key + "_count", prefs.getLong(key + "_count", 0L) + 1);
        editor.putString(key + "_last", sampleId);
        AppConfig.apply(editor);
    }
}
