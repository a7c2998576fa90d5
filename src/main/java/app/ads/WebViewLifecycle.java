/*
 * An AdResult of type 22 for a WebView and a package name. Its resume and pause calls go to a
 * second WebView, the icon view.
 */
package app.ads;

import android.webkit.WebView;

import util.DisplayUtils;
import app.result.AdResult;

public final class WebViewLifecycle extends AdResult {

    public final WebView iconView;

    public WebViewLifecycle(final WebView webView, final String packageName, final WebView iconView) {
        super(webView, 22, packageName);
        this.iconView = iconView;
    }

    @Override
    public final void resume() {
        DisplayUtils.get();
        iconView.onResume();
    }

    @Override
    public final void pause() {
        DisplayUtils.get();
        iconView.onPause();
    }
}
