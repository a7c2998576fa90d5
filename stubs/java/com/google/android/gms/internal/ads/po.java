// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a is its version marker.
package com.google.android.gms.internal.ads;

public final class po {
    public static final int a = 1;
}
