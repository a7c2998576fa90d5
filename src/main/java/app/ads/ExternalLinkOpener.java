package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Opens ad links and decides whether a loaded interstitial is still worth showing. */
public final class ExternalLinkOpener {
  public static final ExternalLinkOpener instance = new ExternalLinkOpener();

  /**
   * An interstitial loaded at show time (loadTime 0) is always shown; a preloaded one only while
   * younger than the settings' maxAgeMs.
   */
  public boolean shouldShow(model.Settings settings, long loadTime) {
    if (settings == null || settings.maxAgeMs <= 0 || loadTime == 0) {
      return true;
    }
    boolean fresh = System.currentTimeMillis() - loadTime <= settings.maxAgeMs;
    if (!fresh) {
      Log.i("AppBrain", "Preloaded interstitial is too old to show.");
    }
    return fresh;
  }

  public static boolean isWebUrl(Uri uri) {
    return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
        && !"play.google.com".equals(uri.getHost());
  }

  /**
   * Kind 0 opens the URL outside the app. Other kinds (1 an ad screen's click, 4 an alert's link)
   * first follow a web URL's redirects in the redirect screen, which opens where they end.
   */
  public static void open(Context context, String url, int kind) {
    Uri uri = Uri.parse(url);
    if (kind != 0 && isWebUrl(uri)) {
      InterstitialLauncher.startScreen(context, "redirect", null, null, -1, url);
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.w("AppBrain", "No app opens " + url);
    }
  }
}
