package mediation;

import android.util.Log;

import com.appbrain.mediation.AppBrainBannerAdapter;

/** The adapter that served a mediated banner and the network it belongs to. */
public final class MediatedBanner {
    public final Object adapter;
    public final Object network;

    public MediatedBanner(AppBrainBannerAdapter adapter, String network) {
        this.adapter = adapter;
        this.network = network;
    }

    /** Destroys the adapter's banner; its errors are only logged. */
    public void destroy() {
        try {
            ((AppBrainBannerAdapter) adapter).onDestroy();
        } catch (Throwable e) {
            Log.println(Log.INFO, "AppBrain", "Error destroying banner: " + network + ", " + e);
        }
    }
}
