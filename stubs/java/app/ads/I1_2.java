// Stand-in for a Mobile Ads internal request tracker (machine-made name used by task.TaskRunner
// kind 19): e() marks a request started.
package app.ads;

public final class I1_2 {
    public static void e(h2.H_2 request, boolean started) {
        request.started = started;
    }
}
