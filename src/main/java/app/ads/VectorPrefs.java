package app.ads;

import util.ResultCallback;
import util.EventBus;
import common.LocalCache;
import common.Prefs;
import common.PrefsEditor;
import tasks.ReportTask;

public final class VectorPrefs extends LocalCache {
    /**
     * Backed by the store named "pref_vector", with a second argument of 3600000.
     */
    public static final VectorPrefs instance = new VectorPrefs("pref_vector", 3600000L);

    public VectorPrefs(String str, long l) { super(str, l); }

    @Override
    public final Object load(Prefs dataStore) {
        // -1 marks a missing count, and 0 a missing timestamp.
        final long ola = dataStore.getLong("pref_ola", 0L);
        final int ac = dataStore.getInt("pref_ac", -1);
        final int ac7 = dataStore.getInt("pref_ac7", -1);
        final int ac30 = dataStore.getInt("pref_ac30", -1);

        int[] f = new int[0];
        int f1 = dataStore.getInt("pref_f", -1);
        // The second feature is read only when the first is present, so the array has 0, 1 or 2
        // entries.
        if (f1 >= 0) {
            int f2 = dataStore.getInt("pref_f2", -1);
            if (f2 >= 0) {
                f = new int[]{f1, f2};
            } else f = new int[]{f1};
        }
        return new UsageVector(ola, ac, ac7, ac30, f);
    }

    @Override
    public final void deliver(final ResultCallback cb) {
        UsageVector vec = (UsageVector) getValue();
        EventBus.post(new ReportTask(cb, 18, vec));
    }

    @Override
    public final void store(PrefsEditor editor, Object vector) {
        UsageVector vec = (UsageVector) vector;
        editor.putLong("pref_ola", vec.ola).putInt("pref_ac", vec.ac).putInt("pref_ac7", vec.ac7).putInt("pref_ac30", vec.ac30);

        int[] f = vec.features;
        // Only the first two features are ever stored.
        if (f.length > 0) {
            editor.putInt("pref_f", f[0]);
        }

        if (f.length > 1) {
            editor.putInt("pref_f2", f[1]);
        }
    }
}
