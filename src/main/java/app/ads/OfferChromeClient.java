/*
 * Chrome client for the offerwall web view. It consumes console messages and confirms every
 * JavaScript alert without showing a dialog. Once page progress passes a threshold from remote
 * config, it posts a task built with this client.
 */
package app.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import task.TaskRunner;
import util.DeviceUtils;

public final class OfferChromeClient extends WebChromeClient {
    public final OfferwallScreen screen;
    public final int progressThreshold;

    public OfferChromeClient(OfferwallScreen offerwallScreen) {
        this.screen = offerwallScreen;
        RemoteConfig remoteConfig = ConfigHolder.remoteConfig;
        // Defaults to 20 when the "ophs" key is absent; WebView reports progress from 0 to 100.
        this.progressThreshold = RemoteConfig.getInt("ophs", 20);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.sourceId();
        consoleMessage.lineNumber();
        consoleMessage.message();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int progress) {
        // The comparison is strictly greater, and a task is posted on every update above the
        // threshold, so one page load can post it many times.
        if (progress > this.progressThreshold) {
            DeviceUtils.post(new TaskRunner(14, this));
        }
        super.onProgressChanged(webView, progress);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }
}
