/*
 * Serializable holder for offer display settings; the banner and interstitial flags are decoded
 * from a bit mask whose bit positions come from EventCodes ordinals.
 */
package app.ads;

import java.io.Serializable;

import app.common.EventCodes;

public final class OfferOptions implements Serializable {
    public final boolean enabled;
    public final String tag;
    public final String title;
    public final String url;
    public final boolean showBanner;
    public final boolean showInterstitial;

    public OfferOptions(int flagBits, String title, String url, String tag, boolean enabled) {
        this.enabled = enabled;
        this.title = title;
        this.url = url;
        this.tag = tag;
        // Each option is a single bit in flagBits
        int bannerBit = 1 << EventCodes.ordinal(1);
        // Example: with a bit of 4, flags 6 give 6 & 4 = 4, so the flag is true; flags 3 give 0,
        // so it is false.
        this.showBanner = (flagBits & bannerBit) == bannerBit;
        int interstitialBit = 1 << EventCodes.ordinal(2);
        this.showInterstitial = (flagBits & interstitialBit) == interstitialBit;
    }
}
