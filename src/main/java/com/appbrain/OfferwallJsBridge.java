package com.appbrain;

import android.app.Activity;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import app.ads.CallbackRunner;
import callback.BridgeCallback;
import messages.StatusMessage;
import proto.ProtoBuilder;
import util.DeviceUtils;

/**
 * The offerwall page's JavaScript bridge, window.adApi. It keeps the page's status (ad id, address,
 * load time, completed, closed) and reports it through its BridgeCallback. The page's calls arrive on
 * the WebView's JavaScript thread and are passed to the main thread as CallbackRunners.
 */
public final class OfferwallJsBridge {
    public final Activity activity;
    /** Whether the page may close its screen (adApi.close()). */
    public final boolean closable;
    public final BridgeCallback callback;
    /** The page's status; call copyOnWrite() before changing it. */
    public final ProtoBuilder status = new ProtoBuilder(StatusMessage.defaultInstance);
    /** When the bridge was made (elapsed realtime), the start of the page's load time. */
    public final long created = SystemClock.elapsedRealtime();
    /** False when tracking is off: no status is sent. */
    public boolean tracking = true;

    public OfferwallJsBridge(Activity activity, boolean closable, BridgeCallback callback, api.AdId adId) {
        this.activity = activity;
        this.closable = closable;
        this.callback = callback;
        if (adId != null) {
            StatusMessage message = (StatusMessage) status.instance;
            // Bit 1 marks adId as set.
            message.adId = adId.toString();
            message.bitField |= 1;
        }
    }

    public static ProtoBuilder statusOf(OfferwallJsBridge bridge) {
        return bridge.status;
    }

    public static BridgeCallback callbackOf(OfferwallJsBridge bridge) {
        return bridge.callback;
    }

    /** Turns tracking off: the page's status is not sent. */
    public final void setNoTracking() {
        this.tracking = false;
    }

    /** Sends the page's status as it is now (when the screen pauses, or when the page asks). */
    public final void sendStatus() {
        callbackOf(this).send();
    }

    /** adApi.report(): the page asks for its status to be sent. */
    @JavascriptInterface
    public final void report() {
        DeviceUtils.post(new CallbackRunner(this, 0));
    }

    /** adApi.complete(): the user completed an offer; marks the status completed and sends it. */
    @JavascriptInterface
    public final void complete() {
        DeviceUtils.post(new CallbackRunner(this, 1));
    }

    /** adApi.close(): closes the screen, when the bridge allows it. */
    @JavascriptInterface
    public final void close() {
        if (closable) {
            DeviceUtils.post(new CallbackRunner(this, 2));
        }
    }
}
