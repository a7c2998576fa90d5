// Stand-in for a Mobile Ads internal cancellable timer (machine-made name used by task.TaskRunner
// kind 20). It is plain: no timer runs, so cancel() has nothing to stop.
package app.ads;

public final class n1_2 {
    public void cancel() {
    }
}
