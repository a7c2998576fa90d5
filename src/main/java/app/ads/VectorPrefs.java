/*
 * Caches a UsageVector of install statistics in preferences under pref_vector, with a maximum age
 * of 3,600,000 ms, which is one hour. load rebuilds the vector from separate stored fields and
 * store writes it back the same way. deliver posts the current value with a callback to the
 * background loader as ReportTask code 18.
 */
package app.ads;

import util.ResultCallback;
import util.BackgroundLoader;
import common.LocalCache;
import common.Prefs;
import common.PrefsEditor;
import tasks.ReportTask;

public final class VectorPrefs extends LocalCache {
    public static final VectorPrefs instance = new VectorPrefs("pref_vector", 3600000L);

    public VectorPrefs(String key, long maxAge) { super(key, maxAge); }

    @Override
    public final Object load(Prefs dataStore) {
        final long earliestInstall = dataStore.getLong("pref_ola", 0L);
        // A missing count reads back as -1 and a missing earliest time as 0.
        final int installCount = dataStore.getInt("pref_ac", -1);
        final int weekInstallCount = dataStore.getInt("pref_ac7", -1);
        final int monthInstallCount = dataStore.getInt("pref_ac30", -1);

        int[] features = new int[0];
        // Features hold zero to two entries, and pref_f2 is read only when pref_f is non-negative.
        // For example, stored values 5 and -1 load back as [5].
        int firstFeature = dataStore.getInt("pref_f", -1);
        if (firstFeature >= 0) {
            int secondFeature = dataStore.getInt("pref_f2", -1);
            if (secondFeature >= 0) {
                features = new int[]{firstFeature, secondFeature};
            } else features = new int[]{firstFeature};
        }
        return new UsageVector(earliestInstall, installCount, weekInstallCount, monthInstallCount, features);
    }

    @Override
    public final void deliver(final ResultCallback cb) {
        UsageVector vec = (UsageVector) getValue();
        BackgroundLoader.post(new ReportTask(cb, 18, vec));
    }

    @Override
    public final void store(PrefsEditor editor, Object vector) {
        UsageVector vec = (UsageVector) vector;
        editor.putLong("pref_ola", vec.earliestInstall).putInt("pref_ac", vec.installCount).putInt("pref_ac7", vec.weekInstallCount).putInt("pref_ac30", vec.monthInstallCount);

        int[] features = vec.features;
        // Only the first two features are written; any entries after them are not stored.
        if (features.length > 0) {
            editor.putInt("pref_f", features[0]);
        }

        if (features.length > 1) {
            editor.putInt("pref_f2", features[1]);
        }
    }
}
