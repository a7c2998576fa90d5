// Stand-in for an outside holder object passed to task.TaskRunner kind 4.
package L;

public final class n_2 {
}
