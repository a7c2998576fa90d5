package util;

/**
 * Runs its job the first time run() is called; later calls wait for that run and return.
 */
public final class Once {
    private final Runnable job;
    private boolean done;

    public Once(Runnable job) {
        this.job = job;
    }

    public synchronized void run() {
        if (!done) {
            done = true;
            job.run();
        }
    }
}
