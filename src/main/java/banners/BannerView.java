package banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

import app.ads.AdBannerHolder;
import app.ads.AdResultFactory;
import app.ads.AdSettings;
import app.ads.AdSettingsBuilder;
import app.ads.AdTemplates;
import app.ads.BannerController;
import app.ads.BannerDelegate;
import app.translation.TaskRunner;
import client.MediatedBannerListener;
import events.AdEventListener;
import util.DeviceUtils;

/**
 * The banner view an app places in its layout. Its settings are gathered in a builder until the
 * first measure, attach, pause or resume; then a delegate takes over measuring, loading,
 * visibility, pause and resume. A banner with a banner id is mediated: AdBannerHolder shows the first network
 * of the server's mediation answer that loads, and when none does the banner falls back to the
 * SDK's own ads (useOwnAds), as a mediated interstitial falls back to the built-in one. Any other
 * banner shows the SDK's own ads through BannerController.
 */
public class BannerView extends FrameLayout {
    /** The kind of AdEventListener that is a banner's host. */
    public static final int BANNER_HOST = 18;
    public final AdSettingsBuilder settings = new AdSettingsBuilder();
    public boolean released;
    public BannerDelegate delegate;

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Each banner gets a random design of the SDK's own banner: template (templateIndex), colours
     * (schemeIndex), title (titleIndex) and subtitle (subtitleIndex).
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        settings.templateIndex = random.nextInt(AdTemplates.templates.length);
        settings.schemeIndex = random.nextInt(AdTemplates.schemes.length);
        settings.titleIndex = random.nextInt(AdResultFactory.languageIndexes.length);
        settings.subtitleIndex = random.nextInt(AdResultFactory.styleIndexes.length);
    }

    /** The frame's own measure, for delegates that have worked out the specs. */
    public static void measureDefault(BannerView view, int widthMeasureSpec, int heightMeasureSpec) {
        view.frameMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void frameMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /** The delegate, made on first use from the settings gathered so far. */
    public BannerDelegate getDelegate() {
        if (delegate == null) {
            AdSettings adSettings = new AdSettings(settings);
            AdEventListener host = new AdEventListener(BANNER_HOST, this);
            if (adSettings.adId != null && adSettings.adId.banner) {
                AdBannerHolder holder = new AdBannerHolder();
                holder.host = host;
                holder.controller = adSettings;
                holder.extra = new MediatedBannerListener(this, adSettings);
                delegate = holder;
            } else {
                delegate = new BannerController(host, adSettings);
            }
        }
        return delegate;
    }

    /** Hands the banner to the SDK's own ads, once its mediation loaded no network. */
    public void useOwnAds(AdSettings adSettings) {
        delegate = new BannerController(new AdEventListener(BANNER_HOST, this), adSettings);
        requestLayout();
        delegate.onVisible();
    }

    public void setBannerListener(api.AdInstance listener) {
        new TaskRunner(this, 1, listener).run();
    }

    public void setAdId(api.AdId adId) {
        new TaskRunner(this, 3, adId).run();
    }

    public void setAdLabel(String analyticsLabel) {
        new TaskRunner(this, 2, analyticsLabel).run();
    }

    public void setSize(BannerSize size) {
        settings.widthSize = size;
        settings.heightSize = size;
    }

    public void pause() {
        getDelegate().onPause();
    }

    public void resume() {
        getDelegate().onResume();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getDelegate().onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getDelegate().onVisible();
    }

    /** Told once the detach is over, when the host no longer counts as attached. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceUtils.post(() -> getDelegate().onVisible());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (delegate != null) {
            delegate.onVisible();
        }
    }
}
