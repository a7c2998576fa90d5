// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// the analytics collector: l() makes an event time, i() records an event of a type.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class ZE {
    public final List<Object[]> events = new ArrayList<>();

    public WE l() {
        return new WE();
    }

    public void i(WE time, int type, Object event) {
        events.add(new Object[] {time, type, event});
    }
}
