/*
 * A final BaseTaskRunner subclass that declares no members of its own.
 */
package task;

public final class EmptyTaskRunner extends BaseTaskRunner {
}
