// Stand-in for Play services' API call arguments (unused by task.TaskRunner kind 4, which only
// keeps the holder).
package P2;

public final class j_2 {
}
