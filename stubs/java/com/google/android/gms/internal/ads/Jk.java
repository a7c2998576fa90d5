// Stand-in for a Google Mobile Ads internal class (machine-made name) used by app.ads.DispatchTask;
// the listener set: c() queues an event, b() delivers the queue.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class Jk {
    public final List<Object[]> queued = new ArrayList<>();
    public final List<Object[]> delivered = new ArrayList<>();

    public void c(int type, kE event) {
        queued.add(new Object[] {type, event});
    }

    public void b() {
        delivered.addAll(queued);
        queued.clear();
    }
}
