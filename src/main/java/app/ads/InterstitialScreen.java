package app.ads;

import android.os.Bundle;
import android.view.View;

/** The full screen interstitial: the ad server's "/interstitial" page. */
public final class InterstitialScreen extends InterstitialFragment {
  public InterstitialScreen(ScreenHost host) {
    super(host);
  }

  @Override
  public View createView(Bundle args, Bundle savedState) {
    return createPage(args, "/interstitial");
  }
}
