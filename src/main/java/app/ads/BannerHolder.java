package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * State of the redirect page that AdWebViewClient (mode 0) drives: the URL reached so far, the
 * error view and the timer of the "rload_t"/"rred_t" timeouts.
 */
public final class BannerHolder {
  public final Object host;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /** Token of the pending timeout, so a new one replaces it. */
  public final Object token = new Object();
  public String url;
  public View errorView;
  public boolean failed;

  public BannerHolder(ScreenHost host, String url) {
    this.host = host;
    this.url = url;
  }

  /**
   * A URL that is not a web page (a store link, another app) ends the redirect: it is opened
   * outside and the screen closes.
   */
  public static boolean handleUrl(BannerHolder holder, String url) {
    if (ExternalLinkOpener.isWebUrl(Uri.parse(url))) {
      return false;
    }
    holder.open(url);
    return true;
  }

  /**
   * ReportTask kind 15: the redirect stalled on a web page, which is then opened outside. After a
   * network error there is nothing to open and the screen only closes.
   */
  public void timeout(String pageUrl) {
    if (failed) {
      handler.removeCallbacksAndMessages(token);
      ((ScreenHost) host).close();
    } else {
      open(url != null ? url : pageUrl);
    }
  }

  public void open(String target) {
    handler.removeCallbacksAndMessages(token);
    ScreenHost screenHost = (ScreenHost) host;
    if (!screenHost.isFinishing()) {
      ExternalLinkOpener.open(screenHost.getActivity(), target, 0);
      screenHost.close();
    }
  }
}
