package app.ads;

/**
 * A finished app session: totalMillis is the total time spent in the app so far, in ms
 * (task.TaskRunner kind 16 stores it as "sest_totta").
 */
public final class FinishedSession {
    public final long totalMillis;

    public FinishedSession(long totalMillis) {
        this.totalMillis = totalMillis;
    }
}
