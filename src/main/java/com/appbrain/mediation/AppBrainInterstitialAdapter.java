package com.appbrain.mediation;

import android.content.Context;

/** What an outside ad network implements to serve mediated interstitials. */
public interface AppBrainInterstitialAdapter {
  /** Starts loading; the adapter answers through the callback on the main thread. */
  void requestInterstitialAd(Context context, String config, Callback callback);

  /** @return false if nothing could be shown. */
  boolean showInterstitial();

  void onDestroy();

  /** Events of one mediated interstitial. */
  interface Callback {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdClicked();

    void onAdClosed();
  }
}
