package app.ads;

import events.AdEventListener;

/** A full screen interstitial to show: its options, why it is shown and whom to tell. */
public final class InterstitialAdTask {
  public final InterstitialOptions options;
  public final model.AdSource source;
  public AdEventListener callback;

  public InterstitialAdTask(InterstitialOptions options, model.AdSource source) {
    this.options = options;
    this.source = source;
  }
}
