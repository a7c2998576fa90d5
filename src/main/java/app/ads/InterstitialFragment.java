package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;

import common.AppConfig;
import rpc.Call;
import util.DeviceUtils;
import util.DisplayUtils;

/**
 * An ad screen that shows one page of the ad server. Back is held for "bbt" ms on these screens.
 * Links on the page: "close://" closes, any other is a click on the ad.
 */
public abstract class InterstitialFragment extends AdFragmentBase {
  public InterstitialOptions options;
  public WebView webView;
  public String pageUrl;

  public InterstitialFragment(ScreenHost host) {
    super(host);
  }

  /** Builds the view and fetches the page at path from the ad server; null without a WebView. */
  public View createPage(Bundle args, String path) {
    options = (InterstitialOptions) args.getSerializable("intlop");
    String base = ServerConfigs.appliftServers.toString();
    pageUrl = base + path + "?src=" + args.getInt("src", -1);
    if (options != null && options.customAnalytics != null) {
      pageUrl += "&ca=" + Uri.encode(options.customAnalytics);
    }
    webView = DisplayUtils.createWebView(themedContext);
    if (webView == null) {
      return null;
    }
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        onLink(url);
        return true;
      }
    });
    final String url = pageUrl;
    AppConfig.executor.execute(new Runnable() {
      @Override
      public void run() {
        final String html = fetch(url);
        DeviceUtils.post(new Runnable() {
          @Override
          public void run() {
            onPage(html);
          }
        });
      }
    });
    if (options != null && options.screenType == api.ScreenType.DIALOG) {
      webView.setBackground(new ColorDrawable(Color.WHITE));
      webView.setMinimumHeight(DisplayUtils.dpToPx(360));
      return wrapWithBorder(webView);
    }
    return webView;
  }

  /** @return the page, or null if the server gave none. */
  public static String fetch(String url) {
    try {
      return new String(new Call("", null, null, Collections.emptyMap()).execute(url), "UTF-8");
    } catch (Exception e) {
      Log.i("AppBrain", "Loading " + url + " failed: " + e);
      return null;
    }
  }

  /** A page that could not be loaded fails the screen with code 2. */
  public void onPage(String html) {
    ScreenHost screenHost = (ScreenHost) host;
    if (screenHost.isFinishing()) {
      return;
    }
    if (html == null) {
      // Reported as a failure, so not as a dismissal as well.
      reported = true;
      EventRegistry.report(getAid(screenHost), 2);
      screenHost.close();
      return;
    }
    webView.loadDataWithBaseURL(pageUrl, html, "text/html", "UTF-8", null);
  }

  public void onLink(String url) {
    ScreenHost screenHost = (ScreenHost) host;
    if (!"close://".equals(url)) {
      EventRegistry.report(getAid(screenHost), 4);
      ExternalLinkOpener.open(screenHost.getActivity(), url, 1);
    }
    closeUnlessFinishing();
  }

  @Override
  public void onPause() {
    webView.onPause();
  }

  @Override
  public void onResume() {
    webView.onResume();
  }

  @Override
  public void onDestroy() {
    webView.destroy();
  }
}
