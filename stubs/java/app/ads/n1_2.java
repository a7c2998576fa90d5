// Stand-in for a Mobile Ads internal cancellable timer (machine-made name used by task.TaskRunner
// kind 20).
package app.ads;

public final class n1_2 {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
