/* Stand-in for an OM SDK class bundled in Google Mobile Ads, used by AdBannerHolder.createOmidSession. */
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public final class d2_2 {
    public d2_2(L7 partner, WebView webView, String customData, String contentUrl, Ds type) {
    }
}
