/*
 * Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession.
 * It is plain: it keeps the session setup, ignores the context and tracks nothing.
 */
package com.google.android.gms.internal.ads;

public final class mn {
    public final Es setup;

    public mn(Es setup, d2_2 context) {
        this.setup = setup;
    }
}
