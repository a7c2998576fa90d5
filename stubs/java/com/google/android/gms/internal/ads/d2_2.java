/*
 * Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession.
 * It is plain: the constructor ignores its inputs, so the context holds nothing.
 */
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public final class d2_2 {
    public d2_2(L7 partner, WebView webView, String customData, String contentUrl, Ds type) {
    }
}
