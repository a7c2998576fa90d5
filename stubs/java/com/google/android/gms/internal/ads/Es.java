/*
 * Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession.
 * It is plain: it keeps only the session id and ignores the configuration and context.
 */
package com.google.android.gms.internal.ads;

public final class Es {
    public final String id;

    public Es(Dt configuration, d2_2 context, String id) {
        this.id = id;
    }
}
