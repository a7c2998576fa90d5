package events;

import android.view.View;

import java.util.HashMap;

import app.ads.InterstitialBuilder;
import common.AppConfig;
import common.Storage;
import proto.ProtoBuilder;
import schema.RequestSchema;

/**
 * Several small ad helpers, chosen by kind:
 * 14 a back-off per ad id (delayFor, recordFailure, recordSuccess);
 * 16 the listener of one InterstitialBuilder run (view holds the builder);
 * 17 the offerwall's page precondition: run() reads the SDK's stores (view holds the screen);
 * 18 a banner's host (view holds the BannerView);
 * the RequestSchema constructor makes a validator for outgoing requests.
 */
public final class AdEventListener implements Runnable {
    /** First back-off after a failure; it doubles with each further failure up to MAX_DELAY. */
    public static final long BASE_DELAY = 1000L;
    public static final long MAX_DELAY = 3600000L;

    public final int kind;
    public final Object view;
    public final RequestSchema schema;
    /** Kind 14: ad id -> {failures, time when loading is allowed again}. */
    private final HashMap<Object, long[]> delays = new HashMap<>();

    public AdEventListener(int kind) {
        this(kind, null);
    }

    public AdEventListener(int kind, Object view) {
        this.kind = kind;
        this.view = view;
        this.schema = null;
    }

    public AdEventListener(RequestSchema schema) {
        this.kind = 0;
        this.view = null;
        this.schema = schema;
    }

    /** Milliseconds to wait before the ad id may load again, 0 when it may load now. */
    public final synchronized long delayFor(Object adId) {
        long[] entry = delays.get(adId);
        return entry == null ? 0L : Math.max(0L, entry[1] - System.currentTimeMillis());
    }

    public final synchronized void recordFailure(Object adId) {
        long[] entry = delays.get(adId);
        if (entry == null) {
            entry = new long[2];
            delays.put(adId, entry);
        }
        entry[0]++;
        long delay = BASE_DELAY << Math.min(entry[0] - 1, 30);
        entry[1] = System.currentTimeMillis() + Math.min(delay, MAX_DELAY);
    }

    public final synchronized void recordSuccess(Object adId) {
        delays.remove(adId);
    }

    /** Throws IllegalArgumentException when the request does not match the schema. */
    public final void validate(ProtoBuilder builder) {
        schema.validate(builder.instance);
    }

    public final boolean isAttached() {
        return ((View) view).isAttachedToWindow();
    }

    private api.AdListener userListener() {
        return ((InterstitialBuilder) view).appListener;
    }

    public final void onCreated() {
        api.AdListener listener = userListener();
        if (listener != null) {
            listener.onPresented();
        }
    }

    public final void onClicked() {
        api.AdListener listener = userListener();
        if (listener != null) {
            listener.onClick();
        }
    }

    public final void close(boolean clicked) {
        ((InterstitialBuilder) view).onDismissed(this);
        api.AdListener listener = userListener();
        if (listener != null) {
            listener.onDismissed(clicked);
        }
    }

    public final void fail(int code) {
        ((InterstitialBuilder) view).onDismissed(this);
        api.AdListener listener = userListener();
        if (listener != null) {
            listener.onFailed(code);
        }
    }

    @Override
    public final void run() {
        if (kind == 17) {
            AppConfig config = AppConfig.instance;
            Storage.load(config.storage);
            Storage.load(config.configPrefs);
            Storage.load(config.statePrefs);
        }
    }
}
