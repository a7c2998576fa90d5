/*
 * Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession.
 * It is plain: a() ignores its inputs and returns an empty configuration.
 */
package com.google.android.gms.internal.ads;

public final class Dt {
    public static Dt a(Fs creativeType, String impressionType, Is impressionOwner, Is mediaEventsOwner, boolean isolate) {
        return new Dt();
    }
}
