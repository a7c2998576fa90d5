// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a mediation session: n its adapter (may be null), e.l its format number.
package com.google.android.gms.internal.ads;

public final class os {
    public static final class Config {
        public final int l;

        public Config(int format) {
            this.l = format;
        }
    }

    public a5 n;
    public final Config e;

    public os(a5 adapter, int format) {
        this.n = adapter;
        this.e = new Config(format);
    }
}
