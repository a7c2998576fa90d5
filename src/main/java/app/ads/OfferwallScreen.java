/*
 * Shows an offerwall page in a WebView. createView reads the serialized options and source from
 * its arguments, picks a server list by source and starts a background task. It then builds the
 * web view with a JavaScript bridge and chrome and view clients, clears the web cache when due,
 * and lays the web view over a loading panel. Loading is gated by loadCheck: loadPage runs the
 * page-loading holder directly once the check is satisfied, or hands it to an async task. The
 * started flag stops any call after a direct load. Pause and resume are forwarded to the web view.
 */
package app.ads;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import callback.BridgeCallback;
import events.AdEventListener;
import proto.ProtoBuilder;
import model.AdSource;
import schema.RequestSchema;
import util.ChannelDisplayUtils;
import common.AppConfig;
import util.ConditionCheck;
import util.DeviceUtils;
import util.DisplayUtils;
import common.LocaleInfo;
import util.BackgroundLoader;
import util.ModernDisplayUtils;
import common.Prefs;
import util.PrefsFlushTask;
import common.Storage;

public final class OfferwallScreen extends AdFragmentBase {
    public AdSource adType;
    public Bundle arguments;
    public String baseUrl;
    public boolean started;
    /**
     * Shared by all instances; encodeRequest validates every message with it before serializing.
     */
    public static final AdEventListener serializer = new AdEventListener(new RequestSchema());
    /**
     * Sources for which isInterstitial is true, which makes ScreenManager consume back presses
     * until its configured delay has passed.
     */
    public static final Set interstitialSources = Collections.unmodifiableSet(new HashSet(Arrays.asList(AdSource.SKIPPED_INTERSTITIAL, AdSource.DIRECT, AdSource.USER_COMEBACK_INTERSTITIAL_EVENT, AdSource.ACTIVITY_STARTED_INTERSTITIAL_EVENT)));
    public final RequestBuilder pageTracker = new RequestBuilder(2);
    /**
     * loadPage reads its satisfied flag to decide between loading now and loading asynchronously.
     */
    public final ConditionCheck loadCheck = new ConditionCheck(new AdEventListener(17, this));
    public com.appbrain.OfferwallJsBridge jsInterface;
    public LinearLayout container;
    public WebView webView;
    public InterstitialOptions options;

    public OfferwallScreen(ScreenHost screenHost) {
        super(screenHost);
        SystemClock.elapsedRealtime();
        this.started = false;
        double nextDouble = Math.random();
        RemoteConfig remoteConfig = ConfigHolder.remoteConfig;
        remoteConfig.source.getClass();
        double parseDouble = Double.parseDouble(Storage.prefsOf(AppConfig.instance.configPrefs).getString("log_offerwall_chance", "0.0"));
        int defaultValue = Defaults.defaultValue;
    }

    /**
     * Serializes the validated message, gzips the bytes, and returns them Base64-encoded as a
     * "data=" form value.
     */
    public static String encodeRequest(ProtoBuilder messageBuilder) {
        serializer.validate(messageBuilder);
        byte[] bytes = messageBuilder.build().toByteArray();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes);
            gZIPOutputStream.flush();
            // Closing finishes the gzip stream and writes its trailer, so it must happen before
            // the buffer is read.
            gZIPOutputStream.close();
        } catch (Exception unused) {
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return "data=" + Base64.encodeToString(byteArray, 11);
    }

    @Override // app.ads.AdFragmentBase
    public final View createView(Bundle args, Bundle savedState) {
        this.arguments = args;
        // The "intlop" key must hold the options; without them, no view is made and the caller
        // receives null.
        InterstitialOptions interstitialOptions = (InterstitialOptions) args.getSerializable("intlop");
        this.options = interstitialOptions;
        if (interstitialOptions == null) {
            DisplayUtils.logError("Can't show offerwall without options");
            return null;
        }
        AdSource source = AdSource.fromValue(args.getInt("src", -1));
        this.adType = source;
        // Only NO_PLAY_STORE uses the other server list; every other source value uses the
        // offerwall servers.
        this.baseUrl = (source == AdSource.NO_PLAY_STORE ? ServerConfigs.noGooglePlayServers : ServerConfigs.offerwallServers).toString();
        BackgroundLoader.submit(new SheetHolder(this, 0));
        this.webView = DisplayUtils.createWebView(this.themedContext);
        // createWebView can return null, in which case no view is returned.
        if (this.webView == null) {
            return null;
        }
        com.appbrain.OfferwallJsBridge bridge = new com.appbrain.OfferwallJsBridge(((ScreenHost) this.host).getActivity(), true, new BridgeCallback(21, this), this.options.adId);
        this.jsInterface = bridge;
        if (this.adType == AdSource.NO_PLAY_STORE) {
            // The same source that switches the server list also turns tracking off in the bridge.
            bridge.setNoTracking();
        }
        WebView cachedWebView = this.webView;
        RemoteConfig remoteConfig = ConfigHolder.remoteConfig;
        Prefs prefs = Storage.prefsOf(AppConfig.instance.statePrefs);
        long currentTimeMillis = System.currentTimeMillis();
        long lastClear = prefs.getLong("last_cache_clear", 0L);
        // Clear the WebView cache at most once every three days
        if (lastClear != 0L && currentTimeMillis >= lastClear) {
            if (currentTimeMillis > 259200000L + lastClear) {
                cachedWebView.clearCache(true);
            } else {
                // Within the window, resetting to the stored value makes the write below a no-op.
                // Example: last cleared 1 day ago, so nothing is cleared and the stamp stays; last
                // cleared 4 days ago, so the cache is cleared and now is stored.
                currentTimeMillis = lastClear;
            }
        }
        if (currentTimeMillis != lastClear) {
            // The write is batched: the pending map and counter are updated, and the
            // compare-and-set lets only the first write in a batch schedule the delayed flush.
            synchronized (prefs) {
                prefs.pending.put("last_cache_clear", currentTimeMillis);
            }
            prefs.writeCount.incrementAndGet();
            if (prefs.flushScheduled.compareAndSet(false, true)) {
                DeviceUtils.postDelayed(new PrefsFlushTask(prefs, 1), 100L);
            }
        }
        DisplayUtils.configureWebView(this.webView);
        WebSettings settings = this.webView.getSettings();
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        this.webView.addJavascriptInterface(this.jsInterface, "adApi");
        this.webView.setWebChromeClient(new OfferChromeClient(this));
        this.webView.setBackgroundColor(0);
        this.webView.setWebViewClient(new OfferWebViewClient(0, this));
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.container = new LinearLayout(this.themedContext);
        // This first attempt is direct only; if loadCheck is not yet satisfied, nothing happens
        // here.
        loadPage(false);
        LinearLayout linearLayout = this.container;
        int padding = DisplayUtils.dpToPx(16.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-2013265920);
        gradientDrawable.setCornerRadius(padding);
        ProgressBar progressBar = new ProgressBar(this.themedContext);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-3355444));
        TextView textView = new TextView(this.themedContext);
        textView.setText(EventLogger.getString(LocaleInfo.current().language, 25));
        textView.setTextColor(-3355444);
        textView.setPadding(0, padding, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ((ChannelDisplayUtils) DisplayUtils.get()).getClass();
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.addView(progressBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = AdUtils.createLayout(this.webView, this.container);
        // This second attempt, made after the layout exists, may fall back to the async task;
        // started stops it from running again if the first call already loaded.
        loadPage(true);
        return layout;
    }

    @Override // app.ads.AdFragmentBase
    public final boolean isInterstitial() {
        // A null adType is not in the set, so it counts as not interstitial.
        return interstitialSources.contains(this.adType);
    }

    @Override // app.ads.AdFragmentBase
    public final void onDestroy() {
        this.webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override // app.ads.AdFragmentBase
    public final void onPause() {
        DisplayUtils displayUtils = DisplayUtils.get();
        WebView webView = this.webView;
        ((ModernDisplayUtils) displayUtils).getClass();
        webView.onPause();
        com.appbrain.OfferwallJsBridge bridge = this.jsInterface;
        if (bridge != null) {
            // When the bridge exists, it sends its status on every pause.
            bridge.sendStatus();
        }
    }

    @Override // app.ads.AdFragmentBase
    public final void onResume() {
        DisplayUtils displayUtils = DisplayUtils.get();
        WebView webView = this.webView;
        ((ModernDisplayUtils) displayUtils).getClass();
        webView.onResume();
    }

    @Override // app.ads.AdFragmentBase
    public final boolean shouldInterceptBack() {
        // Back first walks the web view's history; only when no history is left does it return
        // false and let the host handle it.
        if (!this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    /**
     * Once started is true, every call returns at once. When the check is unmet and allowAsync is
     * false, the call does nothing and started stays false.
     */
    public final void loadPage(boolean allowAsync) {
        if (this.started) {
            return;
        }
        SheetHolder sheetHolder = new SheetHolder(this, 1);
        if (this.loadCheck.satisfied) {
            sheetHolder.run();
            // started is set only on the direct path; the async task is handed the holder itself.
            this.started = true;
        } else if (allowAsync) {
            new PageLoadTask(this, sheetHolder).execute(new Void[0]);
        }
    }
}
