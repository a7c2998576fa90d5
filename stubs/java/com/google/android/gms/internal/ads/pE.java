// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a media player: A its analytics collector, P its current video output, v its listeners.
package com.google.android.gms.internal.ads;

public final class pE {
    public final ZE A = new ZE();
    public Object P;
    public final Jk v = new Jk();
}
