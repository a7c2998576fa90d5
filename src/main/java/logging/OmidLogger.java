package logging;

import android.util.Log;

/** Logs of the OM measurement session set-up. */
public final class OmidLogger {
    private OmidLogger() {
    }

    public static void error(String message) {
        Log.e("OMIDLIB", message);
    }
}
