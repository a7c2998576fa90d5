/* Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession. */
package com.google.android.gms.internal.ads;

public final class Cs {
    public static final Cs b = new Cs();
    public volatile boolean l; // activated
}
