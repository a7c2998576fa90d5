package client;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdSettings;
import banners.BannerView;

/**
 * Puts what a mediated banner loaded into its banner view and tells the app's listener; when no
 * network loads, the banner view takes the SDK's own ads instead.
 */
public final class MediatedBannerListener {
    public final BannerView view;
    public final AdSettings settings;

    public MediatedBannerListener(BannerView view, AdSettings settings) {
        this.view = view;
        this.settings = settings;
    }

    public void onLoaded(View ad) {
        view.removeAllViews();
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        settings.setVisible(true);
    }

    public void onFailed() {
        view.removeAllViews();
        view.useOwnAds(settings);
    }

    public void onClicked() {
        settings.release();
    }
}
