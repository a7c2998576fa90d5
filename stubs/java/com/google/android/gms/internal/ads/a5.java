// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// a mediation adapter that reports timings: s() records one.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import formats.AdFormat;

public class a5 {
    public final List<Object[]> reports = new ArrayList<>();

    public void s(AdFormat format, Optional extra, String key, long value, Optional detail) {
        reports.add(new Object[] {format, extra, key, value, detail});
    }
}
