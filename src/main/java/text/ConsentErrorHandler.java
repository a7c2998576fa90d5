package text;

import android.util.Log;

/** Told when a consent update failed. Kind 7: the main screen's request; the error is logged. */
public final class ConsentErrorHandler {
    public final int kind;

    public ConsentErrorHandler(int kind) {
        this.kind = kind;
    }

    public final void onConsentInfoUpdateFailed(String message) {
        Log.w("TAG", "consent update failed (" + kind + "): " + message);
    }
}
