/*
 * Builds a white full-screen layout with three stacked children: a WebView that loads the "url"
 * argument, a centered indeterminate spinner and a centered error text that starts hidden. The
 * holder and the spinner go to the WebView's client. onDestroy drops the holder's queued messages
 * and then frees the WebView.
 */
package app.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ba.com.m_soft.kredit.R;
import util.DisplayUtils;

/**
 * Follows a click URL's redirects in a WebView under a progress bar, then opens where they end
 * (see BannerHolder). Without a "url" argument or a WebView there is nothing to show.
 */
public final class RedirectScreen extends AdFragmentBase {
  public BannerHolder holder;
  public WebView webView;
  public ProgressBar progressBar;

  public RedirectScreen(ScreenHost host) {
    super(host);
  }

  @Override
  public View createView(Bundle args, Bundle savedState) {
    String url = args.getString("url");
    if (url == null) {
      return null;
    }
    webView = DisplayUtils.createWebView(themedContext);
    if (webView == null) {
      return null;
    }
    holder = new BannerHolder((ScreenHost) host, url);
    webView.getSettings().setJavaScriptEnabled(true);
    progressBar = new ProgressBar(themedContext);
    progressBar.setIndeterminate(true);
    TextView errorView = new TextView(themedContext);
    errorView.setText(R.string.inter_redirect_error);
    errorView.setTextColor(Color.DKGRAY);
    errorView.setVisibility(View.GONE);
    // The holder's reference is the only other reference to this hidden view kept here.
    holder.errorView = errorView;
    webView.setWebViewClient(new AdWebViewClient(holder, progressBar, 0));

    FrameLayout layout = new FrameLayout(themedContext);
    layout.setBackgroundColor(Color.WHITE);
    // Children draw in the order they are added, so the spinner and the error text appear over the
    // WebView.
    layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    layout.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // The page starts loading only after the client is set, so this first load reaches the client.
    webView.loadUrl(url);
    return layout;
  }

  @Override
  public void onDestroy() {
    // Removes every callback and message that holder.handler queued under holder.token, so none of
    // them runs against the destroyed WebView.
    holder.handler.removeCallbacksAndMessages(holder.token);
    webView.destroy();
  }
}
