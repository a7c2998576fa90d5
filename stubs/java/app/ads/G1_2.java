// Stand-in for a Mobile Ads internal dispatcher (machine-made name used by task.TaskRunner kind 19):
// b() records the last request name and mode it was handed.
package app.ads;

public final class G1_2 {
    public static volatile String lastName;
    public static volatile int lastMode;

    public static void b(Object owner, String name, int mode) {
        lastName = name;
        lastMode = mode;
    }
}
