package app.ads;

/**
 * The last "pdn" value reported (task.TaskRunner kind 10) and when, in elapsed realtime ms.
 */
public final class N_2 {
    public String a;
    public long b;
}
