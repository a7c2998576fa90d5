// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a "first frame rendered" analytics event: when, on which output, after how long.
package com.google.android.gms.internal.ads;

public final class sq {
    public final WE time;
    public final Object output;
    public final long renderMillis;

    public sq(WE time, Object output, long renderMillis) {
        this.time = time;
        this.output = output;
        this.renderMillis = renderMillis;
    }
}
