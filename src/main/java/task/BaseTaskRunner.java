package task;

import java.util.concurrent.Executor;

/**
 * Runs each task it is handed at once, on the calling thread.
 */
public class BaseTaskRunner implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
