// Stand-in for WorkManager's ListenableWorker.Result.Retry, under task.TaskRunner's machine-made name.
package task;

public final class k_2 extends m_2 {
}
