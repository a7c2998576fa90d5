package app.ads;

import android.webkit.WebView;

import util.DisplayUtils;
import app.result.AdResult;

/**
 * Pause and resume act on the third constructor argument, not on the view given to the superclass.
 */
public final class WebViewLifecycle extends AdResult {

    public final WebView webView;

    public WebViewLifecycle(final WebView webView, final String packageName, final WebView iconView) {
        // 22 is the fixed type passed to the superclass.
        super(webView, 22, packageName);
        this.webView = iconView;
    }

    @Override
    public final void resume() {
        DisplayUtils.get();
        webView.onResume();
    }

    @Override
    public final void pause() {
        DisplayUtils.get();
        webView.onPause();
    }
}
