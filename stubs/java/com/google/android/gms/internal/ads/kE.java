// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a listener event of a kind.
package com.google.android.gms.internal.ads;

public final class kE {
    public final int kind;

    public kE(int kind) {
        this.kind = kind;
    }
}
