// Stand-in for WorkManager's ListenableWorker.Result.Failure, under task.TaskRunner's machine-made name.
package task;

public final class j_2 extends m_2 {
}
