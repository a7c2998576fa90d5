/* Stand-in for an outside ad network's interstitial adapter (what a network ships for mediation):
 * it "loads" at once and shows a plain full-screen dialog with the network's name. Not the
 * network's code. */
package othernetwork.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

public final class OtherNetworkInterstitialAdapter implements AppBrainInterstitialAdapter {
    private Context context;
    private Callback callback;
    private Dialog dialog;

    /** Loaded on the main thread; without an activity to show its dialog in, it fails. */
    @Override
    public void requestInterstitialAd(Context context, String config, Callback callback) {
        this.context = context;
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(context instanceof Activity ? callback::onAdLoaded : callback::onAdFailedToLoad);
    }

    @Override
    public boolean showInterstitial() {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(dialog.getContext());
        view.setText("Other network ad");
        view.setOnClickListener(v -> callback.onAdClicked());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> callback.onAdClosed());
        dialog.show();
        return true;
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
