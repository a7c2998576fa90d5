package util;

import common.Prefs;

/** Kind 0 reads the Prefs' file; any other kind writes its pending values to the file. */
public final class PrefsFlushTask implements Runnable {
    public final Prefs prefs;
    public final int kind;

    public PrefsFlushTask(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            prefs.load();
        } else {
            prefs.flush();
        }
    }
}
