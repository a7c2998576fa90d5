package c2;

/**
 * Runs its job the first time e_3() is called; later calls wait for that run and return.
 */
public final class Once {
    private final Runnable job;
    private boolean done;

    public Once(Runnable job) {
        this.job = job;
    }

    public synchronized void e_3() {
        if (!done) {
            done = true;
            job.run();
        }
    }
}
