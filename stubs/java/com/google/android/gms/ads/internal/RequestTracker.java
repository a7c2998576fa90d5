// Stand-in for a Mobile Ads internal request tracker (real name not known; used by task.TaskRunner
// kind 19): setStarted() marks a request started.
package com.google.android.gms.ads.internal;

public final class RequestTracker {
    public static void setStarted(InternalRequest request, boolean started) {
        request.started = started;
    }
}
