package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import events.AdEventListener;

/**
 * Opens the ad screens in com.appbrain.AppBrainActivity. The listener is registered in
 * EventRegistry and its id passed as "aid".
 */
public final class InterstitialLauncher {
  private InterstitialLauncher() {
  }

  /** The app popup: one app. */
  public static void showDirect(Activity activity, boolean hasTarget, InterstitialOptions options,
      AdEventListener callback) {
    start(activity, hasTarget, "app_popup", options, model.AdSource.DIRECT, callback);
  }

  /** The full screen interstitial. */
  public static void showFullscreenAd(Activity activity, InterstitialAdTask task) {
    start(activity, true, "interstitial", task.options, task.source, task.callback);
  }

  /** The offerwall, a list of apps. */
  public static void showWithOptions(Activity activity, boolean hasTarget,
      InterstitialOptions options, AdEventListener callback, model.AdSource source) {
    start(activity, hasTarget, "offerwall", options,
        source == null ? model.AdSource.SKIPPED_INTERSTITIAL : source, callback);
  }

  /** Shows asked for without settings open without a transition. */
  public static void start(Activity activity, boolean hasTarget, String screen,
      InterstitialOptions options, model.AdSource source, AdEventListener callback) {
    startScreen(activity, screen, options, source, EventRegistry.register(callback), null);
    if (!hasTarget) {
      activity.overridePendingTransition(0, 0);
    }
  }

  public static void startScreen(Context context, String screen, InterstitialOptions options,
      model.AdSource source, int listenerId, String url) {
    Intent intent = new Intent(context, com.appbrain.AppBrainActivity.class);
    intent.putExtra("screen", screen);
    intent.putExtra("aid", listenerId);
    intent.putExtra("intlop", options);
    intent.putExtra("src", source == null ? -1 : source.value);
    intent.putExtra("url", url);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
