// Stand-in for WorkManager's ListenableWorker.Result (androidx.work), under the machine-made name
// task.TaskRunner uses. j_2 is Result.failure(), k_2 Result.retry(), m_2 itself success.
package task;

public class m_2 {
}
