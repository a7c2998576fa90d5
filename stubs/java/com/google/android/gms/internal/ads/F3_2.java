// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a video renderer whose k times its decoder: a() notes a decoder init, b() its release.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class F3_2 {
    public static final class Timings {
        public final List<String> notes = new ArrayList<>();

        public void a(String decoderName, long initMillis) {
            notes.add("init " + decoderName + " " + initMillis);
        }

        public void b(String owner) {
            notes.add("owner " + owner);
        }
    }

    public final Timings k = new Timings();
}
