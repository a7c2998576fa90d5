package app.ads;

import android.os.Bundle;
import android.view.View;

/** The app popup: the ad server's "/apppopup" page, showing one app. */
public final class AppPopupScreen extends InterstitialFragment {
  public AppPopupScreen(ScreenHost host) {
    super(host);
  }

  @Override
  public View createView(Bundle args, Bundle savedState) {
    return createPage(args, "/apppopup");
  }
}
