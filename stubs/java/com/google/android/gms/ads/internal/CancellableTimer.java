// Stand-in for a Mobile Ads internal cancellable timer (real name not known; used by task.TaskRunner
// kind 20). It is plain: no timer runs, so cancel() has nothing to stop.
package com.google.android.gms.ads.internal;

public final class CancellableTimer {
    public void cancel() {
    }
}
