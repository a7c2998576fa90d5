// Stand-in for a Mobile Ads internal request (real name not known): its name and mode.
package com.google.android.gms.ads.internal;

public final class InternalRequest {
    public final String name;
    public final int mode;
    public boolean started;

    public InternalRequest(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }
}
