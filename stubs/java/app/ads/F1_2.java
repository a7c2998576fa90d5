// Stand-in for a Mobile Ads internal switch (machine-made name used by task.TaskRunner kind 15):
// i() tells whether the overlay's view stays hidden.
package app.ads;

public final class F1_2 {
    public static volatile boolean hideView;

    public static boolean i() {
        return hideView;
    }
}
