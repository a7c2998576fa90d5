package app.ads;

import common.AppConfig;
import common.PrefsEditor;
import common.Storage;

/** Counts sampled events per key in the state store and keeps the last sample's id. */
public final class SampleReporter {
    public static final SampleReporter INSTANCE = new SampleReporter();

    public synchronized void report(String sampleId, String key) {
        Stats.increment(AppConfig.instance.statePrefs, key + "_count");
        PrefsEditor editor = new PrefsEditor(Storage.prefsOf(AppConfig.instance.statePrefs));
        editor.putString(key + "_last", sampleId);
        AppConfig.apply(editor);
    }
}
