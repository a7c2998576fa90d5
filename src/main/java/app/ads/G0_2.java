package app.ads;

/**
 * A finished app session: d is the total time spent in the app so far, in ms (task.TaskRunner
 * kind 16 stores it as "sest_totta").
 */
public final class G0_2 {
    public final long d;

    public G0_2(long totalMillis) {
        this.d = totalMillis;
    }
}
