package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import messages.StatusMessage;
import proto.ProtoBuilder;
import task.TaskRunner;
import util.DeviceUtils;
import util.DisplayUtils;

/**
 * The offerwall page's WebViewClient (kind 0, the only kind): a finished page records its load time
 * and hides the loading overlay (task kind 13); links that are not http(s), such as an offer's
 * store link, open outside the WebView.
 */
public final class OfferWebViewClient extends WebViewClient {
    public final int kind;
    public final OfferwallScreen screen;

    public OfferWebViewClient(int kind, OfferwallScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        com.appbrain.OfferwallJsBridge bridge = screen.jsInterface;
        if (bridge != null) {
            ProtoBuilder status = com.appbrain.OfferwallJsBridge.statusOf(bridge);
            status.copyOnWrite();
            StatusMessage message = (StatusMessage) status.instance;
            // Bit 4 marks loadTime as set: milliseconds from the bridge's creation to the page's end.
            message.loadTime = SystemClock.elapsedRealtime() - bridge.created;
            message.bitField |= 4;
        }
        DeviceUtils.post(new TaskRunner(13, this));
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DisplayUtils.warn("No app opens " + uri);
        }
        return true;
    }
}
