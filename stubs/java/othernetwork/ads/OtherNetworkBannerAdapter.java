/* Stand-in for an outside ad network's banner adapter (what a network ships for mediation): it
 * "loads" a plain view with the network's name. Not the network's code. */
package othernetwork.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.appbrain.mediation.AppBrainBannerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OtherNetworkBannerAdapter implements AppBrainBannerAdapter {
    /** Calls seen by all instances: "request", "pause", "resume", "destroy". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** When set, pause and resume throw, as a broken network might. */
    public static volatile boolean broken;

    @Override
    public void requestBannerAd(Context context, String config, Callback callback) {
        calls.add("request");
        TextView view = new TextView(context);
        view.setText("Other network ad");
        view.setOnClickListener(v -> callback.onAdClicked());
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(view));
    }

    @Override
    public void onPause() {
        record("pause");
    }

    @Override
    public void onResume() {
        record("resume");
    }

    private static void record(String call) {
        calls.add(call);
        if (broken) {
            throw new IllegalStateException("network failed to " + call);
        }
    }

    @Override
    public void onDestroy() {
        calls.add("destroy");
    }
}
