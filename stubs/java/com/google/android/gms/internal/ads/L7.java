/*
 * Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession.
 * It is plain: a() ignores the partner name and version and returns an empty partner.
 */
package com.google.android.gms.internal.ads;

public final class L7 {
    public static L7 a(String name, String version) {
        return new L7();
    }
}
