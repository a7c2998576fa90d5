package app.ads;

import android.net.Uri;
import android.os.Looper;

import java.util.Map;

import proto.ProtoBuilder;
import task.TaskRunner;
import util.DeviceUtils;

/**
 * One step of the offerwall's page load, chosen by kind: 0 reads the SDK's stores (loadCheck) on a
 * background thread, 1 builds the page's "data=" body and posts it (task.TaskRunner kind 11).
 */
public final class SheetHolder implements Runnable {
    public final OfferwallScreen screen;
    public final int kind;
    /** The page's "data=" body, set by task kind 11. */
    public String body;
    /** The page's address with the request's tag and the client parameters. */
    public String url;

    public SheetHolder(OfferwallScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            screen.loadCheck.await();
        } else {
            new TaskRunner(11, this).run();
        }
    }

    /**
     * Remembers the page's address (the screen's base URL with tag and params in the query) and
     * returns what the page is asked with: the status of this page, kept by its bridge.
     */
    public final ProtoBuilder request(String tag, Map<String, String> params) {
        Uri.Builder address = Uri.parse(String.valueOf(screen.baseUrl)).buildUpon().appendQueryParameter("tag", tag);
        for (Map.Entry<String, String> param : params.entrySet()) {
            address.appendQueryParameter(param.getKey(), param.getValue());
        }
        this.url = address.build().toString();
        ProtoBuilder status = com.appbrain.OfferwallJsBridge.statusOf(screen.jsInterface);
        status.copyOnWrite();
        messages.StatusMessage message = (messages.StatusMessage) status.instance;
        // Bit 2 marks url as set; an empty message would not pass the request schema.
        message.url = this.url;
        message.bitField |= 2;
        return status;
    }

    /**
     * Posts body to url in the screen's WebView. Off the main thread it goes there first, as task
     * kind 12.
     */
    public final void post() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DeviceUtils.post(new TaskRunner(12, this));
            return;
        }
        screen.webView.postUrl(url, body.getBytes());
    }
}
