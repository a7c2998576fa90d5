// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// an analytics event time.
package com.google.android.gms.internal.ads;

public final class WE {
    public final long realtime = android.os.SystemClock.elapsedRealtime();
}
