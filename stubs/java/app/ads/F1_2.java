// Stand-in for a Mobile Ads internal switch (machine-made name used by task.TaskRunner kind 15):
// i() tells whether the overlay's view stays hidden. This plain stand-in has no such switch, so
// i() always answers false and kind 15 always shows the view.
package app.ads;

public final class F1_2 {
    public static boolean i() {
        return false;
    }
}
