/*
 * Handles a click on an ad in one of two modes, chosen by whether a URL was given. With a URL, it
 * opens the link in the item factory's context and releases that item's template. Without one, it
 * shows an interstitial screen for its ad id, marked as a click from a banner source at its
 * placement, and then releases the owner's config.
 */
package app.ads;

import android.view.View;

import model.AdSource;
import api.AdId;
import api.InterstitialOptionsBuilder;
import util.DeviceUtils;

public final class AdClickListener implements View.OnClickListener {
    public final AdId ad;
    public final AdResultFactory owner;
    public final int placement;
    public AdViewFactory itemFactory;
    public String url;

    /**
     * Leaves url and itemFactory null, so onClick takes the interstitial path, which dereferences
     * owner.
     */
    public AdClickListener(AdResultFactory adResultFactory, AdId adId, int placement) {
        this.owner = adResultFactory;
        this.ad = adId;
        this.placement = placement;
    }

    /** The click of one ad item's view, which follows the item's tagged click URL. */
    public AdClickListener(AdViewFactory adViewFactory, String url) {
        // Passes a null owner and ad; onClick does not read them when url is non-null.
        this(null, null, 0);
        this.itemFactory = adViewFactory;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.url != null) {
            ExternalLinkOpener.open(this.itemFactory.context, this.url, 1);
            this.itemFactory.template.release();
            return;
        }
        InterstitialOptionsBuilder optionsBuilder = new InterstitialOptionsBuilder();
        optionsBuilder.adId = this.ad;
        // The screen inherits the owner's analytics label, so it is counted like the ad that was
        // clicked.
        optionsBuilder.customAnalytics = this.owner.adConfig.analyticsLabel;
        InterstitialOptions interstitialOptions = new InterstitialOptions(optionsBuilder);
        AdResultFactory adResultFactory = this.owner;
        ScreenRequest screenRequest = new ScreenRequest(interstitialOptions, AdSource.BANNER);
        screenRequest.placement = this.placement;
        screenRequest.fromClick = true;
        AdUtils.show(DeviceUtils.resolveContext(adResultFactory.context), screenRequest);
        adResultFactory.adConfig.release();
    }
}
