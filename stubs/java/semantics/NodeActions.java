// Stands in for Jetpack Compose UI's SemanticsActions: translateAction is the text-substitution action
// that a translation hands its text to.
package semantics;

public final class NodeActions {
    public static final PropertyKey translateAction = new PropertyKey("SetTextSubstitution");

    private NodeActions() {
    }
}
