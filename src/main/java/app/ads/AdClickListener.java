package app.ads;

import android.view.View;

import model.AdSource;
import response.AdResponse;
import response.OptionsBuilder;
import util.DeviceUtils;

/**
 * Opens the clicked ad as a full screen, then dismisses the owning ad.
 */
public final class AdClickListener implements View.OnClickListener {
    public final AdResponse ad;
    public final AdResultFactory owner;
    public final int placement;

    public AdClickListener(AdResultFactory adResultFactory, AdResponse adResponse, int placement) {
        this.owner = adResultFactory;
        this.ad = adResponse;
        this.placement = placement;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OptionsBuilder optionsBuilder = new OptionsBuilder();
        optionsBuilder.ad = this.ad;
        // The screen inherits the owner's parameters, so it is configured like the ad that was
        // clicked.
        optionsBuilder.setParams(this.owner.adConfig.params);
        InterstitialOptions interstitialOptions = new InterstitialOptions(optionsBuilder);
        AdResultFactory adResultFactory = this.owner;
        ScreenRequest screenRequest = new ScreenRequest(interstitialOptions, AdSource.BANNER);
        screenRequest.placement = this.placement;
        // Marks the request as coming from a user click on a banner, with the given placement.
        screenRequest.fromClick = true;
        AdUtils.show(DeviceUtils.resolveContext(adResultFactory.context), screenRequest);
        // Dismiss runs only after the show request is issued.
        adResultFactory.adConfig.dismiss();
    }
}
