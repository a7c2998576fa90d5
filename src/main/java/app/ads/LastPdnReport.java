package app.ads;

/**
 * The last "pdn" value reported (task.TaskRunner kind 10) and when, in elapsed realtime ms.
 */
public final class LastPdnReport {
    public String value;
    public long reportedAt;
}
