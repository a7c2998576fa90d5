package app.ads;

/**
 * Queues a ping event: kind 0 reports the "pdn" value given (task.TaskRunner kind 10).
 */
public final class PdnReportTask implements Runnable {
    public final String value;
    public final int kind;

    public PdnReportTask(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        SampleReporter.INSTANCE.report(value, "pdn");
    }
}
