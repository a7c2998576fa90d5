package com.appbrain.mediation;

import android.content.Context;
import android.view.View;

/** What an outside ad network implements to serve mediated banners. */
public interface AppBrainBannerAdapter {
    /** Starts loading; the adapter answers through the callback on the main thread. */
    void requestBannerAd(Context context, String config, Callback callback);

    void onPause();

    void onResume();

    void onDestroy();

    /** Events of one mediated banner. */
    interface Callback {
        void onAdLoaded(View view);

        void onAdFailedToLoad();

        void onAdClicked();
    }
}
