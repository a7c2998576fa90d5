// Stand-in for a Mobile Ads internal dispatcher (real name not known; used by task.TaskRunner
// kind 19): dispatch() records the last request name and mode it was handed.
package com.google.android.gms.ads.internal;

public final class RequestDispatcher {
    public static volatile String lastName;
    public static volatile int lastMode;

    public static void dispatch(Object owner, String name, int mode) {
        lastName = name;
        lastMode = mode;
    }
}
