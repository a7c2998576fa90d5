/* Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession. */
package com.google.android.gms.internal.ads;

public enum Fs { HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
